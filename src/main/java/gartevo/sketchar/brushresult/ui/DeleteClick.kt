/*
 * Click handler that forwards a single Delete action to the event callback.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class DeleteClick(
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onEvent(BrushResultAction.Delete)
    }
}
