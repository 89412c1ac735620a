/*
 * Writes an optional OpenCV Mat to a timestamped PNG in the app cache and emits a share-file
 * effect for it. A null Mat emits nothing. The share-image loading flag is set to false at the end
 * in every case.
 */
package gartevo.sketchar.brush

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import org.opencv.android.Utils
import org.opencv.core.Mat
import java.io.File

internal class ShareMultiplayerResultCoroutine(private val mat: Mat?, private val context: Context, private val viewModel: BrushViewModel) {
    suspend fun invokeSuspend() {
        try {
            if (mat != null) {
                val shareFile = File(context.cacheDir, "share_multiplayer_${System.currentTimeMillis()}.png")
                val bmp = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
                Utils.matToBitmap(mat, bmp, false)
                // The Mat is released here, right after it is copied into the bitmap, so it cannot
                // be used afterwards.
                mat.release()
                shareFile.outputStream().use {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                bmp.recycle()
                viewModel.brushEventFlow.emit(ViewEffect.ShareFile(shareFile))
            }
        } catch (e: Exception) {
            // A conversion or write failure is only logged, and no share effect is sent.
            Log.d("ShareResult", "Failed: ${e.message}")
        }
        viewModel._isShareImageLoading.value = false
    }
}
