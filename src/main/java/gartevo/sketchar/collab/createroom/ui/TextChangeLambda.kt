/*
 * Wraps each incoming string in OnDescChanged and forwards it to the event handler.
 */
package gartevo.sketchar.collab.createroom.ui

import gartevo.sketchar.collab.createroom.CreateRoomEvent

private class TextChangeLambda(
    private val onEvent: (CreateRoomEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        onEvent(CreateRoomEvent.OnDescChanged(it))
    }
}
