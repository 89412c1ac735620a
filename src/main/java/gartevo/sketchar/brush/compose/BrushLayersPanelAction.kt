package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.BrushToolState

/**
 * Toggles the layers tool when invoked: opening shows the layers panel, closing hides its menus
 * and closes the panels.
 */
internal class BrushLayersPanelAction(private val viewModel: BrushViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.toggleToolPanel(
            BrushToolState.Tool.LAYERS,
            { viewModel.setLayersPanelVisibility(true) },
            {
                viewModel.hideBlendMenu()
                viewModel.dismissPanels(false)
            }
        )
    }
}
