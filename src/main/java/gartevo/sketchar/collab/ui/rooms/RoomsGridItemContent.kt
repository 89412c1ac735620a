/*
 * Lets a pager page render its room grid from its index alone. The stored sort tab list picks the
 * sort, and the four stored sources supply the matching list.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabRoomSort
import gartevo.sketchar.collab.source.RoomListSource

/**
 * Page content: the room grid for the sort tab at the given index, fed by that tab's [RoomListSource].
 */
data class RoomsGridItemContent(
    private val sortTabs: List<CollabRoomSort>,
    private val onEvent: (CollabEvent) -> Unit,
    private val latestSource: RoomListSource,
    private val mostLikedSource: RoomListSource,
    private val followingSource: RoomListSource,
    private val myRoomsSource: RoomListSource,
) {
    @Composable
    operator fun invoke(index: Int, gridState: LazyGridState) {
        // An index outside sortTabs throws, so the pager's page count must not exceed
        // sortTabs.size.
        RoomsSortedGrid(
            sourceForTab(
                latestSource,
                mostLikedSource,
                followingSource,
                myRoomsSource,
                sortTabs[index]
            ), onEvent, gridState
        )
    }
}
