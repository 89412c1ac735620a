/*
 * Suspends until the websocket status emits any state other than Restoring, then returns that
 * state.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.first

import gartevo.sketchar.multiplayer.state.MultiplayerState

suspend fun RoomConnection.awaitRestoredState(): MultiplayerState {
    return websocketStatus.first { it !is MultiplayerState.Restoring }
}
