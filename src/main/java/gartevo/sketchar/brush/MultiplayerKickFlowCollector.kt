/*
 * Turns the multiplayer state stream into an alert. Only the Kicked state emits a visible KICKED
 * alert into the brush alert popup state, and every other state passes without effect.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.multiplayer.state.MultiplayerState

internal class MultiplayerKickFlowCollector(private val viewModel: BrushViewModel) : FlowCollector<MultiplayerState> {
    override suspend fun emit(value: MultiplayerState) {
        if (value == MultiplayerState.Kicked) {
            viewModel._brushAlertPopupState.emit(BrushAlertPopupState(true, BrushAlertType.KICKED))
        }
    }
}
