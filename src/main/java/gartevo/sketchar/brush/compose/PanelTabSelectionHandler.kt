/*
 * Handles a tap on a tool tab: for every tool except the bucket it first clears the canvas
 * helper's bucket state, then picks a no-argument action that opens that tool's panel or mode and
 * hands it, together with a HideToolsHandler, to toggleToolPanel.
 */
package gartevo.sketchar.brush.compose

import androidx.lifecycle.viewModelScope
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.BucketToolSelectedLambda
import gartevo.sketchar.brush.EraserToolTapAction
import gartevo.sketchar.brush.HideToolsHandler
import gartevo.sketchar.brush.PaletteToolTapLambda
import gartevo.sketchar.brush.PickerToolTapLambda
import gartevo.sketchar.brush.ResetAndRefreshAction
import gartevo.sketchar.brush.SelectSmudgeToolAction
import gartevo.sketchar.brush.state.BrushToolState

internal class PanelTabSelectionHandler(
    private val viewModel: BrushViewModel
) : Function2<BrushToolState.Tool, Boolean, Unit> {
    override fun invoke(
        x: BrushToolState.Tool,
        enabled: Boolean
    ) {
        // Tool selection is left to the view model; this handler keeps no selection state. A tap
        // on the selected tool closes it (the brushes panel closes with the others). Leaving the
        // bucket turns bucket mode off and drops its fill session.
        if (x != BrushToolState.Tool.BUCKET) {
            viewModel.onTouchCanvasHelper.setBucketMode(false)
            // The safe call skips the discard when there is no bucket fill helper; the discard is
            // handed viewModelScope to run in.
            viewModel.onTouchCanvasHelper.getBucketFillHelper()?.discardSessionAsync(viewModel.viewModelScope)
        }
        // The when has no else branch, so it must cover every Tool value; adding one fails to
        // compile until it gets a branch here. Each branch builds an action without calling it.
        val onOpen: () -> Unit = when (x) {
            BrushToolState.Tool.ERASER -> EraserToolTapAction(viewModel)
            BrushToolState.Tool.BUCKET -> BucketToolSelectedLambda(viewModel)
            BrushToolState.Tool.PALETTE -> PaletteToolTapLambda(viewModel)
            BrushToolState.Tool.PICKER -> PickerToolTapLambda(viewModel)
            BrushToolState.Tool.SMUDGE -> SelectSmudgeToolAction(viewModel)
            // Tools without a dedicated action class get an inline lambda that calls one
            // view-model method.
            BrushToolState.Tool.OPACITY -> { { viewModel.showOpacityPanel() } }
            BrushToolState.Tool.LAYERS -> { { viewModel.setLayersPanelVisibility(true) } }
            BrushToolState.Tool.ADD -> { { viewModel.openAddMenu() } }
            BrushToolState.Tool.LASSO -> ResetAndRefreshAction(viewModel)
            BrushToolState.Tool.SETTINGS -> { { viewModel.settingsHelper.setVisible(true) } }
            // BRUSHES and SINGLEBRUSH share one action, so both open the same brushes panel.
            BrushToolState.Tool.BRUSHES,
            BrushToolState.Tool.SINGLEBRUSH -> { { viewModel.setBrushesPanelVisible(true) } }
        }
        // HideToolsHandler goes in alongside onOpen; which of the two runs is decided inside
        // toggleToolPanel.
        viewModel.toggleToolPanel(x, onOpen, HideToolsHandler(viewModel))
    }
}
