/*
 * Passes each float it is called with unchanged to the view model's setBrushTransparency, with no
 * clamping here.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class BrushOpacityChangeHandler(
    private val viewModel: BrushViewModel
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.setBrushTransparency(value)
    }
}
