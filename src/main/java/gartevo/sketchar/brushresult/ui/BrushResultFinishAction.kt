/*
 * Turns a plain no-argument call into sending BrushResultAction.Finish to the event handler.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class BrushResultFinishAction(
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(BrushResultAction.Finish)
}
