/*
 * Switch callback that wraps the given boolean in ToggleVideoMode and forwards it unchanged.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class ForwardBooleanEventB(
    private val onEvent: (BrushResultAction) -> Unit
) : (Boolean) -> Unit {
    override operator fun invoke(bool: Boolean) {
        onEvent(BrushResultAction.ToggleVideoMode(bool))
    }
}
