/*
 * Turns each Boolean from a flow into a photo capture and passes the bitmap to the view model.
 * ARCore devices capture through the activity; other devices serve only non-whole-screen requests,
 * through the camera helper and a cache file.
 */
package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.application.MemoryDiagnostics
import java.io.File

internal class PhotoPrepareCollector(
    private val activity: DrawBaseActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        preparePhoto(value)
    }

    suspend fun preparePhoto(wholeScreen: Boolean) {
        MemoryDiagnostics.logEventAndSnapshot("ar_step", "photo prepare whole=$wholeScreen")
        MemoryDiagnostics.saveSessionState("ar_photo")
        if (activity.ArCoreSupported) {
            // A null capture ends the call with no result set.
            val bitmap = activity.takePhoto(wholeScreen) ?: return
            MemoryDiagnostics.logEventAndSnapshot(
                "ar_step",
                "photo ready ${bitmap.width}x${bitmap.height}",
            )
            activity.viewModel.setResultPhoto(bitmap)
        } else if (!wholeScreen) {
            val galleryPath = activity.cacheDir.path + "/gallery_photoshot.jpg"
            activity.camera3Helper.takePhoto(File(galleryPath)) {
                // Runs in the capture callback and crops the saved file to the activity size.
                val bitmap = activity.camera3Helper.loadCenterCroppedBitmap(activity.width, activity.height, galleryPath)
                if (bitmap != null) {
                    activity.viewModel.setResultPhoto(bitmap)
                }
            }
        }
    }
}
