/*
 * Callback object that passes a delete-layer tap on to the view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class DeleteLayerAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteLayerTapped()
    }
}
