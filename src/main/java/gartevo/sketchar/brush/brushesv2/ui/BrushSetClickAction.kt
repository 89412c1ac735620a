/*
 * Binds one BrushSet to a callback, so calling it with no arguments passes that set to the
 * callback.
 */
package gartevo.sketchar.brush.brushesv2.ui

import gartevo.sketchar.base.zip.BrushSet

private class BrushSetClickAction(
    private val function: (BrushSet) -> Unit,
    private val brushSet: BrushSet
) : () -> Unit {

    override fun invoke() {
        function(brushSet)
    }
}
