/*
 * Converts a bitmap into a sketch through native OpenCV code and saves it as a PNG for
 * SketchesActivity, returning the file path.
 */
package gartevo.sketchar.sketches

import android.graphics.Bitmap
import java.io.File
import gartevo.sketchar.draw.gpu.CVJNINative
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import rx.functions.Func1

// Turns the bitmap into a sketch and writes it to the cache, returning the file path
internal class SketchBitmapConverter(private val activity: SketchesActivity) : Func1<Bitmap?, String> {
    override fun call(t: Bitmap?): String {
        val src = Mat(t!!.height, t.width, CvType.CV_8UC4)
        val dst = Mat(t.height, t.width, CvType.CV_8UC4)

        Utils.bitmapToMat(t, src)

        CVJNINative.convertSketch(src.nativeObjAddr, dst.nativeObjAddr)
        // The source matrix is freed as soon as the native call finishes, since only dst is used
        // after that.
        src.release()

        // Each call overwrites the same temp.png in the cache directory.
        val file = activity.cacheDir.path + File.separator + "temp.png"

        // The red and blue channels are swapped into the BGRA order that imwrite expects.
        Imgproc.cvtColor(dst, dst, Imgproc.COLOR_RGBA2BGRA)

        Imgcodecs.imwrite(file, dst)
        dst.release()

        return file
    }
}
