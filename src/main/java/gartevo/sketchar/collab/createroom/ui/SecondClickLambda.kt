/*
 * Callback that, when invoked, sends CreateRoomRequested to the supplied event handler.
 */
package gartevo.sketchar.collab.createroom.ui

import gartevo.sketchar.collab.createroom.CreateRoomEvent

private class SecondClickLambda(private val onEvent: (CreateRoomEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CreateRoomEvent.CreateRoomRequested)
    }
}
