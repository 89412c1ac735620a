/*
 * Routes each ViewEffect to the view model. Every effect first goes to the selection helper along
 * with the brush event flow. Then at most one branch, chosen by effect type, updates the layer
 * menu, loading, canvas transform, alert popup, brushes panel or layers.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.state.BrushAlertPopupState

class BrushActionCollector(
    private val viewModel: BrushViewModel,
) : FlowCollector<ViewEffect> {

    override suspend fun emit(value: ViewEffect) {
        // Runs for every effect before the branches, so the selection helper also sees effects no
        // branch handles.
        viewModel.selectionHelper.handleEvent(
            value,
            viewModel.brushEventFlow,
        )

        if (value == ViewEffect.Undo) {
            viewModel.hideLayerMenu()
        } else if (value == ViewEffect.Redo) {
            viewModel.decrementLoading(viewModel.brushEventLoadingId)
        } else if (value == ViewEffect.Clear) {
            // The loading id stored here is the one the Redo branch later passes to
            // decrementLoading.
            viewModel.setBrushEventLoadingId(viewModel.startLoading())
        } else if (value == ViewEffect.Cancel) {
            viewModel.onTouchCanvasHelper.resetTransform()
            val r = viewModel.surfaceViewHelper.renderer()
            if (r != null) {
                // The renderer is reset to match, with no rotation, zero offset and the scale set
                // to the world ratio.
                val worldRatio = viewModel.onTouchCanvasHelper.worldRatio()
                r.rotate = 0.0f
                r.currentScale = worldRatio
                r.resultX = 0.0f
                r.resultY = 0.0f
            }
        } else if (value == ViewEffect.Retry) {
            viewModel.surfaceViewHelper.readLayerMat(LayerMatHandler(viewModel))

        } else if (value is ViewEffect.SetType) {
            viewModel.brushAlertPopupState.update {
                BrushAlertPopupState(true, value.type)
            }

        } else if (value == ViewEffect.Reset) {
            viewModel.openBrushesPanel(false)

        } else if (value is ViewEffect.SaveBitmap) {
            viewModel.layersHelper.replaceLayerBitmap(value.bitmap)
        } else if (value is ViewEffect.ShowBitmap) {
            viewModel.layersHelper.addImageLayer(value.bitmap)
        }
    }
}
