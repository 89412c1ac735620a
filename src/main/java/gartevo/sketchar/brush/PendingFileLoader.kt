/*
 * Reads a layer PNG into a bitmap, polling while the file is missing, then decoding it with OpenCV
 * and reversing saveLayer's BGRA order and vertical flip. The callback gets the bitmap, or null on
 * timeout or empty read, and the loading flag is cleared on every path.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.delay
import gartevo.sketchar.view.L
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

suspend fun pendingFileLoader(file: File, name: String, model: BrushViewModel, callback: (Bitmap?) -> Unit) {
    L.d("onLoadToFile", "onLoadToFile")

    val pendingFile = File(file.toString() + File.separator + name + ".png")

    // Wait for the file to appear, giving up after three retries
    var counter = 0
    // At most three 500 ms waits happen: the fourth failed check gives up with null.
    while (!pendingFile.exists() && !pendingFile.canRead()) {
        counter++
        if (counter > 3) {
            model.isLoading.value = false
            callback(null)
            return
        }
        L.d(
            "onLoadToFile",
            "onLoadToFile1" + file + File.separator + name + ".png"
        )
        delay(500)
    }

    val mat = Imgcodecs.imread(pendingFile.path, Imgcodecs.IMREAD_UNCHANGED)
    if (mat.empty()) {
        mat.release()
        model.isLoading.value = false
        callback(null)
        return
    }

    Core.flip(mat, mat, 0)
    Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGRA2RGBA)
    val bm = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
    bm.setHasAlpha(true)
    Utils.matToBitmap(mat, bm)
    mat.release()
    L.d("onLoadToFile", "onLoadToFile2")

    // The callback runs before loading is cleared, so it still sees isLoading true.
    callback(bm)
    model.isLoading.value = false
}
