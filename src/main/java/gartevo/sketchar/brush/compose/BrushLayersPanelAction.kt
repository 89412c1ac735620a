package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.BrushToolState

/**
 * Makes the layers panel the active tool when invoked.
 */
internal class BrushLayersPanelAction(private val viewModel: BrushViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.selectTool(BrushToolState.Tool.LAYERS)
    }
}
