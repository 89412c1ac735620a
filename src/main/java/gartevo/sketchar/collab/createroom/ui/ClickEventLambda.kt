/*
 * No-argument callback that, when invoked, forwards NavigateBack to the supplied event handler.
 */
package gartevo.sketchar.collab.createroom.ui

import gartevo.sketchar.collab.createroom.CreateRoomEvent

private class ClickEventLambda(
    private val onEvent: (CreateRoomEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(CreateRoomEvent.NavigateBack)
    }
}
