/*
 * Forwards each Float it receives, unchanged, to the view model's setOpacityPanelValue.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class OpacityPanelValueHandler(private val viewModel: BrushViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.setOpacityPanelValue(value)
    }
}
