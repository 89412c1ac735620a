package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.BrushToolState

/**
 * Toggling the OPACITY tool is how this callback opens (or, while it is selected, closes) the
 * opacity panel.
 */
class OpacityPanelOpenAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        val tool = BrushToolState.Tool.OPACITY
        viewModel.toggleToolPanel(tool, { viewModel.showOpacityPanel() }, { viewModel.dismissPanels(false) })
    }
}
