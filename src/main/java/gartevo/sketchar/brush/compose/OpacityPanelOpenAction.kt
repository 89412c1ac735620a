package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.BrushToolState

/**
 * Selecting the OPACITY tool is how this callback opens the opacity panel.
 */
class OpacityPanelOpenAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        val tool = BrushToolState.Tool.OPACITY
        viewModel.selectTool(tool)
    }
}
