/*
 * Adapts a size-option callback: each chosen RoomSizeOption is wrapped in OnSizeChanged and
 * forwarded to the event handler.
 */
package gartevo.sketchar.collab.createroom.ui

import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.RoomSizeOption

private class SizeSelectLambda(
    private val onEvent: (CreateRoomEvent) -> Unit,
) : (RoomSizeOption) -> Unit {
    override fun invoke(sizeOption: RoomSizeOption) {
        onEvent(CreateRoomEvent.OnSizeChanged(sizeOption))
    }
}
