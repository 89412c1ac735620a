/*
 * Three-Int callback that passes x, y and scale unchanged to the view model's selectLayer.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class ViewModelIntTripleAction(
    private val viewModel: BrushViewModel,
) : (Int, Int, Int) -> Unit {
    override fun invoke(x: Int, y: Int, scale: Int) {
        viewModel.selectLayer(x, y, scale)
    }
}
