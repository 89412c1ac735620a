package gartevo.sketchar.brush

import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushPopupType

/**
 * Opens the alert popup with the delete-layer type, making it visible.
 */
suspend fun showDeleteLayerAlert(model: BrushViewModel) {
    model._brushAlertPopupState.emit(BrushAlertPopupState(true, BrushPopupType.DELETE_LAYER))
}
