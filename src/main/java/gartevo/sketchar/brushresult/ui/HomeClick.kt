/*
 * Click handler that forwards a single Home action to the event callback.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class HomeClick(
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onEvent(BrushResultAction.Home)
    }
}
