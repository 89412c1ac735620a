/*
 * Loads cacheDir/filename.png into an Android Bitmap and hands it to onDone; a missing or
 * undecodable file yields null instead.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.graphics.Bitmap
import androidx.core.graphics.createBitmap
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

internal fun DrawingLessonViewModel.loadRenderedFile(filename: String, onDone: (Bitmap?) -> Unit) {
    val file = File(cacheDir, "$filename.png")
    if (!file.exists()) {
        onDone(null)
        return
    }
    // IMREAD_UNCHANGED keeps any alpha channel the PNG has.
    val mat = Imgcodecs.imread(file.path, Imgcodecs.IMREAD_UNCHANGED)
    if (mat.empty()) {
        onDone(null)
        return
    }
    // Flip code 0 reverses row order in place.
    Core.flip(mat, mat, 0)
    Imgproc.cvtColor(mat, mat, 5)
    val bmp = createBitmap(mat.cols(), mat.rows())
    bmp.setHasAlpha(true)
    Utils.matToBitmap(mat, bmp, false)
    onDone(bmp)
}
