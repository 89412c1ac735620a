/*
 * Forwards each Float it receives, unchanged, to the view model's setOpacityValue, not the panel
 * setter.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class OpacityValueHandler(private val viewModel: BrushViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.setOpacityValue(value)
    }
}
