/*
 * Finds up to three faces in the bitmap and completes the task source with the face of highest
 * confidence, or with null when there is no bitmap or no face.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import android.media.FaceDetector

import com.google.android.gms.tasks.TaskCompletionSource

import gartevo.sketchar.view.L

internal class FaceDetectTask (private val bitmap: Bitmap?,
                                         private val source: TaskCompletionSource<FaceDetector.Face?>
): Runnable {
    override fun run() {
        bitmap?.let { bitmap ->
            // The face detector needs an even bitmap width
            val bitmapForDetect = if (bitmap.width % 2 == 1) {
                // Drops the last column, so a width of 641 becomes 640.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width - 1, bitmap.height)
            } else
                bitmap
            val width = bitmapForDetect?.width ?: 0
            val height = bitmapForDetect?.height ?: 0
            val maxCount = 3
            val faces = arrayOfNulls<FaceDetector.Face>(maxCount)
            FaceDetector(width, height, maxCount).findFaces(bitmapForDetect, faces)
            var maxconf = faces[0]
            // Null slots count as confidence 0 and ties keep the earlier face, so confidences 0.4,
            // 0.6 and an empty slot yield the 0.6 face. If no face is found, faces[0] stays null
            // and so does the result.
            for (i in 0 until maxCount) {
                val f = faces[i]
                L.d("FOUNDFACE", "conf:${f?.confidence()} size:${f?.eyesDistance()}")
                if ((f?.confidence() ?: 0f) > (maxconf?.confidence() ?: 0f)) {
                    maxconf = f
                }
            }
            source.setResult(maxconf)
        } ?: source.setResult(null)

    }
}
