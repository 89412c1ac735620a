package gartevo.sketchar.onboarding.v4.shared.signature

import android.graphics.Bitmap
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

/**
 * Calls onDone with null when the cached PNG is absent or decodes to an empty matrix,
 * so callers must handle a missing signature.
 */
internal class LoadSignatureBitmap(private val viewModel: SignatureViewModel, private val filename: String, private val onDone: (Bitmap?) -> Unit) {
    operator fun invoke() {
        val file = viewModel.cacheDir.let { File(it, "$filename.png") }
        if (!file.exists()) onDone(null) else {
            val mat = Imgcodecs.imread(file.path, Imgcodecs.IMREAD_UNCHANGED);if (mat.empty()) onDone(null) else {
                Core.flip(mat, mat, 0)
                Imgproc.cvtColor(mat, mat, 5)
                val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
                bitmap.setHasAlpha(true)
                Utils.matToBitmap(mat, bitmap, false)
                mat.release()
                onDone(bitmap)
            }
        }
    }
}
