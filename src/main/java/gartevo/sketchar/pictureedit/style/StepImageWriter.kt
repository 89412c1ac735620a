/*
 * Converts one finished step Mat into an ARGB_8888 bitmap and saves it as a PNG. It releases the
 * Mat and the bitmap whether or not the save succeeds. In every case it returns the Semaphore
 * permit that LocalLessonWriteTask took for this step.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.core.graphics.createBitmap
import java.io.File
import kotlinx.coroutines.sync.Semaphore
import org.opencv.android.Utils
import org.opencv.core.Mat

internal class StepImageWriter(
    private val result: Mat,
    private val file: File,
    private val slots: Semaphore,
) {
    suspend operator fun invoke() {
        try {
            val bmp = createBitmap(
                width = result.cols(),
                height = result.rows(),
                config = Bitmap.Config.ARGB_8888,
            )
            try {
                // The true flag asks OpenCV to premultiply alpha while copying into the bitmap.
                Utils.matToBitmap(result, bmp, true)
                result.release()
                SketchLineRenderer.saveBitmapAsPng(bmp, file)
            } finally {
                bmp.recycle()
            }
        } finally {
            result.release()
            // The permit is released even when conversion or saving throws, so the writing loop
            // never waits forever.
            slots.release()
        }
    }
}
