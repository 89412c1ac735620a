/*
 * Suspends until the websocket status flow emits a state that is loading a preview, and returns
 * that state.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.first

import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.loadingOf

suspend fun RoomConnection.awaitPreviewState(): MultiplayerState {
    // Throws NoSuchElementException if the flow completes with no match.
    return websocketStatus.first { it.loadingOf() is PreviewState.LoadingPreview }
}
