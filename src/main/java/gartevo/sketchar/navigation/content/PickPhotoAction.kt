/*
 * Closes the photo source sheet, marks the pending picture style as LESSON, and then opens the
 * system photo picker limited to images. The style is set before launch, so it is already in place
 * when the picker's result comes back.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.runtime.MutableState
import gartevo.sketchar.pictureedit.style.PictureStyle

/** Dismisses the source chooser and launches the gallery picker for a lesson photo. */
internal class PickPhotoAction(
    private val showSourceSheet: MutableState<Boolean>,
    private val pickPhoto: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pendingStyle: MutableState<PictureStyle>,
) : () -> Unit {
    override fun invoke() {
        showSourceSheet.value = false
        pendingStyle.value = PictureStyle.LESSON
        pickPhoto.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }
}
