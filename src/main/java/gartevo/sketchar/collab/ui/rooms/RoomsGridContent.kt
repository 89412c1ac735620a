/*
 * Lays out one grid cell per room and, while the shared room list is non-empty and shorter than
 * the source's total count, a trailing cell whose composition asks the source for the next page.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.source.RoomListSource
import gartevo.sketchar.server.service.WebSocketGenerator

internal class RoomsGridContent(
    private val rooms: SnapshotStateList<FeedItem.RoomItem>,
    private val source: RoomListSource,
    private val onEvent: (CollabEvent) -> Unit
): (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // Cells are keyed by roomId, so each roomId must be unique, as lazy grid keys require.
        grid.items(rooms.size, key = { rooms[it].roomId }) {
            // roomData must be a WebSocketGenerator.RoomData, or this cast throws.
            showRoom(rooms[it].roomData as WebSocketGenerator.RoomData, onEvent)
        }
        // A trailing cell is shown while more rooms are available; composing it loads the next page.
        if (rooms.isNotEmpty() && rooms.size < source.totalElements.value) grid.item {
            // Keyed on Unit, so loadMore runs once each time the cell enters composition; with 20
            // of 45 rooms it fires, and at 45 the cell disappears.
            LaunchedEffect(Unit) {
                source.loadMore()
            }
        }
    }
}
