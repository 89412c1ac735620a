/*
 * Sends the current undo step's action type as an undo message, skipping a null step or type.
 */
package gartevo.sketchar.brush.helper

internal class UndoFrameCoroutine(
    val helper: DrawUndoHelper,
) :  suspend () -> Unit{
    override suspend fun invoke() {
        helper.stepList[helper.undoCurrentStep]?.actionType?.let { helper.sendUndoMessage(it) }

    }
}
