/*
 * Passes the state and event handler straight to CreateRoomScreen, adding no layout or logic of
 * its own.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomState

@Composable
fun FormContentWrapperF(
    state: CreateRoomState,
    onEvent: (CreateRoomEvent) -> Unit
) {
    CreateRoomScreen(state, onEvent)
}
