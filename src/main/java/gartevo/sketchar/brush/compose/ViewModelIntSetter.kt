/*
 * Int callback that selects the layer at the given index in the view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class ViewModelIntSetter(
    private val viewModel: BrushViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectLayerAt(index)
    }
}
