/*
 * Turns a canvas Mat into a bitmap, frees the Mat and scores the bitmap against the cache's last
 * step bitmap, then returns both.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.graphics.Bitmap
import androidx.core.graphics.createBitmap
import org.opencv.android.Utils
import org.opencv.core.Mat

class CaptureFinalBitmapCoroutine(
    private val mat: Mat,
    private val viewModel: DrawingLessonViewModel,
) {
    operator fun invoke(): Pair<Bitmap, Double?> {
        val outBmp = createBitmap(mat.cols(), mat.rows())
        Utils.matToBitmap(mat, outBmp, false)
        // The Mat is released here, so callers must not use it after this call.
        mat.release()

        // An empty cache gives no reference bitmap and therefore a null score.
        val latestRefBmp = viewModel.stepBitmapCache.keys.lastOrNull()?.let {
            viewModel.stepBitmapCache[it]
        }
        // If computeSimilarity throws, the score is null instead of the error propagating.
        val similarity = latestRefBmp?.let { ref ->
            runCatching {
                viewModel.computeSimilarity(ref, outBmp)
            }.getOrNull()
        }
        return Pair(outBmp, similarity)
    }
}
