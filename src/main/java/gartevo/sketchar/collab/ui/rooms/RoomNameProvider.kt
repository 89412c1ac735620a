package gartevo.sketchar.collab.ui.rooms

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem.RoomItem
import gartevo.sketchar.server.service.WebSocketGenerator

/**
 * Item key: the room's id, or the index when the room has no id.
 */
data class RoomNameProvider(private val rooms: SnapshotStateList<RoomItem>) : (Int) -> Any {
    /**
     * Throws if roomData is not a WebSocketGenerator.RoomData or index is out of range.
     */
    override fun invoke(index: Int) =
        (rooms[index].roomData as WebSocketGenerator.RoomData).id ?: index.toString()
}
