/*
 * Converts the sketch bitmap to an OpenCV Mat and runs SketchifyUtils.process into a second Mat of
 * the same size. It then applies an Imgproc step to that Mat in place and writes it to the file.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import java.io.File
import gartevo.sketchar.sketcher.SketchifyUtils
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

private fun sketchToFile(
    sketch: Bitmap,
    file: File,
) {
    org.opencv.android.b_2.a()
    val src = Mat(sketch.height, sketch.width, org.opencv.core.a_2.c)
    val dst = Mat(sketch.height, sketch.width, org.opencv.core.a_2.c)
    Utils.bitmapToMat(sketch, src)
    val sketchifyUtils = SketchifyUtils()
    try {
        sketchifyUtils.process(src.nativeObj, dst.nativeObj)
    } finally {
        sketchifyUtils.release()
    }
    Imgproc.h(dst, dst, 5)
    // A false result from imwrite throws IllegalStateException naming the path.
    check(Imgcodecs.imwrite(file.path, dst)) { "imwrite ${file.path}" }
}
