/*
 * Function object that switches the brush view model into lasso mode on each call.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushStartLassoAction(private val viewModel: BrushViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.startLassoMode()
    }
}
