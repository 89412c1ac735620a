/*
 * Emits an alert popup state with its flag set to true and the type DELETE_LAYER into the view
 * model's alert flow.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType

internal class DeleteLayerCoroutine(private val viewModel: BrushViewModel) {
    suspend fun run() {
        viewModel._brushAlertPopupState.emit(
            BrushAlertPopupState(true, BrushAlertType.DELETE_LAYER)
        )
    }
}
