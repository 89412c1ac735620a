/*
 * Callback that toggles layer visibility through the view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class ViewModelResetAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleLayerVisibility()
    }
}
