/*
 * Float callback that passes each value straight to the view model as the layer opacity.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushFloatValueAction(private val viewModel: BrushViewModel) : ((Float) -> Unit) {
    override fun invoke(value: Float) {
        viewModel.setLayerOpacity(value)
    }
}
