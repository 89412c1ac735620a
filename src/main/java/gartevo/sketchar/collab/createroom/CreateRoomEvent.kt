/*
 * Events the create-room screen sends to its view model. NavigateBack and OnRoomCreated also
 * travel back out to the screen as navigation events.
 */
package gartevo.sketchar.collab.createroom

import gartevo.sketchar.server.service.WebSocketGenerator.Size

sealed interface CreateRoomEvent {
    data class OnNameChanged(val name: String) : CreateRoomEvent
    data class OnDescChanged(val desc: String) : CreateRoomEvent
    data class OnSizeChanged(val sizeOption: RoomSizeOption) : CreateRoomEvent
    object NavigateBack : CreateRoomEvent
    object CreateRoomRequested : CreateRoomEvent  // Triggers room creation
    data class OnRoomCreated(val roomId: String, val size: Size) : CreateRoomEvent
}
