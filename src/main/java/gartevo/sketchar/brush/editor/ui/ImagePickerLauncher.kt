/*
 * Opens the system photo picker restricted to images when invoked; the picked result goes to the
 * callback the launcher was registered with.
 */
package gartevo.sketchar.brush.editor.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

private class ImagePickerLauncher(
    private val picker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri>
) : () -> Unit {
    override fun invoke() = picker.launch(
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
    )
}
