package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.HideToolsHandler
import gartevo.sketchar.brush.PickerToolTapLambda
import gartevo.sketchar.brush.state.BrushToolState

/**
 * Toggles the colour picker tool when invoked: opening it shows the picker, closing it closes
 * the panels.
 */
internal class BrushPickerPanelAction(private val viewModel: BrushViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.toggleToolPanel(BrushToolState.Tool.PICKER, PickerToolTapLambda(viewModel), HideToolsHandler(viewModel))
    }
}
