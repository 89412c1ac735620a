/*
 * Restores cached pixel art. It reads pixelSave.png through the undo helper and, if decoding gives
 * a bitmap, hands it to the optional consumer on the main dispatcher. Then, only when the undo
 * helper reports zero undo entries, it saves pixelImage as pixelUndo0.png on the IO dispatcher.
 * The cache read runs on whatever dispatcher calls run.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.BrushRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCachedPixelCoroutine(
    private val pixelUndoHelper: PixelUndoHelper,
    private val pixelImage: Bitmap,
    private val redoInterface: BrushRenderer.BitmapConsumer?
) {
    suspend fun run() {
        val redoBitmap = pixelUndoHelper.readCachedFile("pixelSave.png")
        if (redoBitmap != null) {
            // With a null consumer the bitmap is still read but nothing receives it.
            withContext(Dispatchers.Main) {
                RedoBitmapCoroutine(
                    redoInterface = redoInterface,
                    bitmap = redoBitmap
                ).run()
            }
        }

        if (pixelUndoHelper.undoCount() == 0) {
            withContext(Dispatchers.IO) {
                SavePixelArtFile(
                    pixelUndoHelper = pixelUndoHelper,
                    filename = "pixelUndo0.png",
                    pixelImage
                ).run()
            }
        }
    }
}
