/*
 * Click handler that forwards a single Dismiss action to the event callback.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class DismissClick(
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onEvent(BrushResultAction.Dismiss)
    }
}
