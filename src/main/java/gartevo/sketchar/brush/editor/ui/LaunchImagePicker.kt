/*
 * Zero-argument callback that opens the system photo picker limited to images, using the launcher
 * passed in. The chosen Uri, or null when the user cancels, arrives through the launcher's result
 * callback.
 */
package gartevo.sketchar.brush.editor.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class LaunchImagePicker(
    private val picker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) : () -> Unit {
    override fun invoke() {
        picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
