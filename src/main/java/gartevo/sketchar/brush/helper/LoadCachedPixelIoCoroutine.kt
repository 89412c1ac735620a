/*
 * Runs LoadCachedPixelCoroutine on the IO dispatcher, so the cache file read happens off the
 * caller's thread. The inner steps still switch to Main for the consumer callback.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.BrushRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCachedPixelIoCoroutine(
    private val pixelUndoHelper: PixelUndoHelper,
    private val pixelImage: Bitmap,
    private val redoInterface: BrushRenderer.BitmapConsumer?
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            LoadCachedPixelCoroutine(
                pixelUndoHelper = pixelUndoHelper,
                pixelImage = pixelImage,
                redoInterface = redoInterface
            ).run()
        }
    }
}
