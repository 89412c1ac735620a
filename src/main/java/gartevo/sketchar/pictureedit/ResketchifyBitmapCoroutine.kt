/*
 * Regenerates the sketch bitmap from the activity's current line and fill thresholds. The sketcher
 * writes into a fresh native matrix, the activity's bitmap is created or reused, and the matrix
 * pixels are copied in only when the sizes match. The whole pass holds the activity's monitor.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.CvException
import org.opencv.core.Mat
import gartevo.sketchar.base.TimberLogger

internal class ResketchifyBitmapCoroutine(private val activity: PictureEditActivity) {

    fun run() {
        // Locking on the activity keeps two passes from writing the shared bitmap at the same
        // time.
        synchronized(activity) {
            val lImageMat = Mat()

            activity.getSketcher().sketchify(
                lImageMat.nativeObj,
                activity.linesThresh.toDouble(),
                activity.fillThresh.toDouble(),
                activity.fill,
                activity
            )

            // Reuse the sketch bitmap unless it is missing or recycled
            if (activity.getSketchifyImage() != null) {
                if (activity.getSketchifyImage()?.isRecycled == true) {
                    // A recycled bitmap is replaced by one sized to the matrix, so 640 columns by
                    // 480 rows gives a 640x480 bitmap, while a live bitmap is kept even if its
                    // size differs.
                    activity.setSketchifyImage(Bitmap.createBitmap(lImageMat.cols(), lImageMat.rows(), Bitmap.Config.ARGB_8888))
                }
            } else {
                // A missing bitmap is created at the matrix size in the same way.
                activity.setSketchifyImage(Bitmap.createBitmap(lImageMat.cols(), lImageMat.rows(), Bitmap.Config.ARGB_8888))
            }

            // Any mat.png left in the cache directory is deleted on every pass.
            val lTemp = File(activity.cacheDir.path + File.separator + "mat.png")
            if (lTemp.exists()) {
                lTemp.delete()
            }

            // When the sizes differ, the copy is skipped and a warning is logged, so the old
            // pixels remain.
            if (activity.getSketchifyImage() != null && !activity.getSketchifyImage()!!.isRecycled &&
                lImageMat.cols() == activity.getSketchifyImage()?.width && lImageMat.rows() ==
                activity.getSketchifyImage()?.height) {
                try {
                    // The third argument tells OpenCV to premultiply alpha during the copy.
                    Utils.matToBitmap(
                        lImageMat,
                        activity.getSketchifyImage(),
                        true
                    )
                    activity.getSketchifyImage()?.setHasAlpha(true)
                } catch (ignored: CvException) {
                }
            } else {
                TimberLogger.logWarning("error", "width height of bitmap")
            }
            lImageMat.release()
        }
    }
}
