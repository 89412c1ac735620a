/*
 * Performs one redo step: it sends a default redo message, advances the undo step, and loads that
 * step's snapshot on the IO dispatcher.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.BrushRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PixelUndoHelper.redoPixel(redoInterface: BrushRenderer.BitmapConsumer) {
    sendRedoMessage(UndoActionType.DEFAULT)
    // The step must advance first, because redoPixelLoad builds the file name from the current
    // step.
    setUndoCurrentStep(getUndoCurrentStep() + 1)

    withContext(Dispatchers.IO) {
        redoPixelLoad(redoInterface)
    }
}
