/*
 * Callback that makes the layers panel visible through the view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class ShowLayersPanelAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setLayersPanelVisibility(true)
    }
}
