/*
 * Function object that forwards each call to lassoStarted on the given view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class LassoStartedRef(
    private val receiver: BrushViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.lassoStarted()
    }
}
