/*
 * Immutable snapshot of the create-room form and its request status, replaced through copy.
 */
package gartevo.sketchar.collab.createroom

data class CreateRoomState(
    val name: String = "",
    val description: String = "",
    val sizeOption: RoomSizeOption = defaultRoomSizeOption,
    val createStatus: CreateStatus = CreateStatus.NONE

)
