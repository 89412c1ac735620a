/*
 * Passes each float it is called with straight to the view model's setBrushSize.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class BrushFloatSetter(
    private val viewModel: BrushViewModel
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.setBrushSize(value)
    }
}
