/*
 * Runs a sketch regeneration off the main thread and then shows the result in the crop view,
 * mirrored when flipped. The wait indicator is hidden both on success and when anything is thrown.
 */
package gartevo.sketchar.pictureedit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.TimberLogger

internal class ResketchifyCoroutine(
    private val activity: PictureEditActivity,
    private val updateCrop: Boolean,
) {

    suspend fun run() {
        try {
            // The bitmap work runs on the IO dispatcher, and the view updates after it run back on
            // the caller's context.
            withContext(Dispatchers.IO) { ResketchifyBitmapCoroutine(activity).run() }
            if (activity.getSketchifyImage() != null && !activity.getSketchifyImage()!!.isRecycled) {
                // With updateCrop false, the cropped view is left alone and only the crop view's
                // main bitmap is swapped.
                if (updateCrop) {
                    activity.showCroppedBitmap(activity.getSketchifyImage())
                }
                val view = activity.getCropView()
                if (view != null) {
                    val flippedSketchify =
                        if (activity.isFlipped()) activity.getSketchifyImage()?.let { activity.flipBitmapHorizontal(it) }
                        else activity.getSketchifyImage()
                    if (flippedSketchify != null) {
                        // The crop view gets the mirrored copy, while the activity keeps the
                        // unflipped image.
                        view.mMainBitmap = flippedSketchify
                    }
                }
                activity.refreshCropView()
            }
            // When an exception is thrown above, the catch block hides the wait indicator
            // instead.
            activity.hideWait()
        } catch (e: Throwable) {
            TimberLogger.logWarning("ERROR", e.message)
            ComposeHelpers.logMessage("error:", e.message, "sketchARApi")
            activity.hideWait()
        }
    }
}
