package gartevo.sketchar.onboarding.v4.shared.signature

import android.graphics.Bitmap
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

/**
 * Calls onDone with null when the cached PNG is absent or the decoded matrix fails the k() check,
 * so callers must handle a missing signature.
 */
internal class LoadSignatureBitmap(private val viewModel: SignatureViewModel, private val filename: String, private val onDone: (Bitmap?) -> Unit) {
    operator fun invoke() {
        val file = viewModel.cacheDir.let { File(it, "$filename.png") }
        if (!file.exists()) onDone(null) else {
            val mat = Imgcodecs.imread(file.path);if (mat.k()) onDone(null) else {
                Core.c(mat, mat)
                Imgproc.h(mat, mat, 5)
                val bitmap = Bitmap.createBitmap(mat.d(), mat.v(), Bitmap.Config.ARGB_8888)
                bitmap.setHasAlpha(true)
                Utils.matToBitmap(mat, bitmap, false)
                onDone(bitmap)
            }
        }
    }
}
