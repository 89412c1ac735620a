package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.BrushToolState

internal class PanelTabSelectionHandler(
    private val viewModel: BrushViewModel
) : Function2<BrushToolState.Tool, Boolean, Unit> {
    override fun invoke(
        x: BrushToolState.Tool,
        enabled: Boolean
    ) {
        // Tool selection is left to the view model; this handler keeps no selection state.
        viewModel.selectTool(x)
    }
}
