/*
 * Function object that forwards each call to lassoAwayClicked on the given view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class LassoAwayRef(
    private val receiver: BrushViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.lassoAwayClicked()
    }
}
