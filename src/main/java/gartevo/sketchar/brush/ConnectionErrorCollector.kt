/*
 * Turns each connection error kind collected from a flow into an alert popup state on the view
 * model. VERSION_TOO_OLD keeps its own alert type, and every other kind becomes a generic
 * connection error alert.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType

internal class ConnectionErrorCollector(private val brushViewModel: BrushViewModel) : FlowCollector<RoomConnection.ErrorKind> {
    override suspend fun emit(value: RoomConnection.ErrorKind) {
        val alertType = when (value) {
            RoomConnection.ErrorKind.VERSION_TOO_OLD -> BrushAlertType.VERSION_TOO_OLD
            else -> BrushAlertType.CONNECTION_ERROR
        }
        brushViewModel._brushAlertPopupState.emit(
            BrushAlertPopupState(true, alertType)
        )
    }
}
