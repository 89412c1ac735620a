/*
 * Function object that, each time it is invoked, asks the held launcher to open the visual media
 * picker with a request covering both images and videos.
 */
package gartevo.sketchar.choose.compose

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

internal class LaunchPickerAction(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>
) : () -> Unit {
    override fun invoke() = launcher.launch(
        PickVisualMediaRequest(PickVisualMedia.ImageAndVideo)
    )
}
