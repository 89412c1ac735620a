/*
 * Adapts a BrushResultAction handler into a zero-argument callback that always sends
 * BrushResultAction.Previous.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class OnSecondaryEvent(
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(BrushResultAction.Previous)
    }
}
