/*
 * Reads the snapshot named after the current undo step and delivers it on the main dispatcher. For
 * example, step 3 reads "3pixelUndo.png".
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.BrushRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PixelUndoHelper.redoPixelLoad(redoInterface: BrushRenderer.BitmapConsumer) {
    val bitmap = readCachedFile(
        "${getUndoCurrentStep()}pixelUndo.png"
    )
    // On null no bitmap is delivered, and the step that redoPixel advanced is not rolled back.
    if (bitmap != null) {
        withContext(Dispatchers.Main) {
            redoBitmap(redoInterface, bitmap)
        }
    }
}
