/*
 * Function object that hides the opacity layer panel through the brush view model on each call.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushHideOpacityLayerAction(private val viewModel: BrushViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.hideOpacityLayerPanel()
    }
}
