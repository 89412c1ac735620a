/*
 * Handles a tool selection event by passing the chosen tool to oilClicked on the view model.
 */
package gartevo.sketchar.growthplan.layersgame

import gartevo.sketchar.brush.state.BrushToolState

internal class ToolSelectCallback(
    private val viewModel: LayersGameViewModel,
): (BrushToolState.Tool, Boolean) -> Unit {
    override fun invoke(tool: BrushToolState.Tool, isSelected: Boolean) {
        viewModel.oilClicked(tool)
    }
}
