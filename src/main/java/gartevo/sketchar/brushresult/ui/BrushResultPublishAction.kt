/*
 * Turns a plain no-argument call into sending BrushResultAction.Publish to the given event
 * handler.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class BrushResultPublishAction(
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(BrushResultAction.Publish)
}
