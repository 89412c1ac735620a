/*
 * Converts an OpenCV result Mat into an ARGB bitmap. If the request is still the activity's
 * latest, it hands the bitmap to the crop view, flipped when the activity is flipped, and applies
 * the crop. Failures call onBitmapError, and the finally block releases the Mat and hides the wait
 * indicator in every case.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import gartevo.sketchar.base.TimberLogger
import org.opencv.android.Utils
import org.opencv.core.Mat

fun resketchBitmapCoroutine(
    result: Mat,
    currentRequestId: Int,
    activity: PictureEditActivityV2,
    updateCrop: Boolean,
) {
    try {
        val sketch = Bitmap.createBitmap(result.cols(), result.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(result, sketch, true)
        sketch.setHasAlpha(true)
        // Skip results of requests that were superseded by a newer one
        if (currentRequestId == activity.currentRequestId) {
            if (updateCrop) {
                activity.cropView
                    ?.run {
                        // flipBitmap may return null, and the safe call at the else branch below
                        // skips the assignment in that case.
                        val flippedSketch = if (activity.isFlipped)
                            PictureEditActivityV2.flipBitmap(sketch)
                        else
                            sketch
                        // The height is 68% of the canvas: a canvas 2000 high gives
                        // (1360.0).toInt() = 1360.
                        setMainBitmap(activity.canvasWidth, (activity.canvasHeight * 0.68f).toInt(), flippedSketch)
                    }
            } else {
                activity.cropView?.run {
                    val flippedSketch = if (activity.isFlipped)
                        PictureEditActivityV2.flipBitmap(sketch)
                    else
                        sketch

                    // Without updateCrop, only the main bitmap is replaced and the crop view keeps
                    // its current sizing.
                    flippedSketch?.apply { mMainBitmap = flippedSketch }
                }
            }

            activity.applyCrop()
        }
    } catch (e: Exception) {
        TimberLogger.logException("Error creating bitmap", e)
        activity.onBitmapError()
    } finally {
        // The Mat is released even for stale or failed requests, so callers must not use it after
        // this call.
        result.release()
        activity.hideWait()
    }
}
