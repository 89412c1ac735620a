/*
 * Records a new pixel undo step. It deletes snapshots beyond the current step on IO, advances the
 * step counter, then writes the snapshot on IO.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SaveUndoPixelTask(
    private val helper: PixelUndoHelper,
    private val snapshot: Bitmap
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { RemoveOlderPixelSteps(helper).invoke() }
        helper.pushUndoStep()
        // Read after pushUndoStep, so the file is named after the newly pushed step rather than
        // the previous one.
        val fileName = "pixelUndo${helper.getUndoCurrentStep()}.png"
        withContext(Dispatchers.IO) { SavePixelArtFile(helper, fileName, snapshot).invoke() }
    }
}
