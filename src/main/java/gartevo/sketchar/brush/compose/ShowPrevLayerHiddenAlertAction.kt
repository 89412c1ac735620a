/*
 * Callback that asks the view model to show the previous-layer-hidden alert.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class ShowPrevLayerHiddenAlertAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showPrevLayerHiddenAlert()
    }
}
