/*
 * Converts a bitmap into a sketch through native OpenCV code and saves it as a PNG for the section
 * screen; any non-null bitmap is accepted and its file path returned.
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
internal class SectionBitmapConverter(private val activity: SketchesSectionActivity) : Func1<Bitmap?, String> {
    override fun call(t: Bitmap?): String {
        // A null bitmap throws here, and the resulting error reaches the subscriber's error path.
        val src = Mat(t!!.height, t.width, CvType.CV_8UC4)
        val dst = Mat(t.height, t.width, CvType.CV_8UC4)

        Utils.bitmapToMat(t, src)

        CVJNINative.convertSketch(src.nativeObjAddr, dst.nativeObjAddr)

        val file = activity.cacheDir.path + File.separator + "temp.png"

        // Channels are swapped because imwrite expects BGRA order.
        Imgproc.cvtColor(dst, dst, Imgproc.COLOR_RGBA2BGRA)

        // Every call writes to the same temp.png, replacing the previous result.
        Imgcodecs.imwrite(file, dst)
        src.release()
        dst.release()

        return file
    }
}
