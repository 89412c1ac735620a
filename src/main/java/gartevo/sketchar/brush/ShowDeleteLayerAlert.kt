/*
 * Emits a visible alert popup state of type DELETE_LAYER to the view model.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType

suspend fun showDeleteLayerAlert(model: BrushViewModel) {
    model._brushAlertPopupState.emit(BrushAlertPopupState(true, BrushAlertType.DELETE_LAYER))
}
