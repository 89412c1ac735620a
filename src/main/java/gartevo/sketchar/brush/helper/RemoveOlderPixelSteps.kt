/*
 * Removes the cached undo snapshot files numbered above the current step, dropping redo history.
 */
package gartevo.sketchar.brush.helper

internal class RemoveOlderPixelSteps(
    private val helper: PixelUndoHelper
) {

    // Deletes the undo snapshots after the current step
    suspend operator fun invoke() {
        val from = helper.getUndoCurrentStep() + 1
        val to = helper.getUndoStepTotal()
        // With current step 3 and total 5, this deletes pixelUndo4.png and pixelUndo5.png. When
        // the current step equals the total, nothing is deleted.
        if (from <= to) {
            for (old in from..to) {
                helper.deleteCachedFile("pixelUndo" + old + ".png")
            }
        }
    }
}
