package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay
import gartevo.sketchar.collab.CollabRoomSort
import gartevo.sketchar.collab.source.RoomListSource

/**
 * Initial-load coroutine: loads the room list for the active sort tab if it is empty,
 * and retries once after three seconds if it is still empty and not loading.
 */
private suspend fun RoomsListLoadCoroutine(
    sortTabs: List<CollabRoomSort>,
    pagerState: PagerState,
    latestSource: RoomListSource,
    mostLikedSource: RoomListSource,
    followingSource: RoomListSource,
    myRoomsSource: RoomListSource,
) {
    val source = sourceForTab(
        latestSource, mostLikedSource, followingSource, myRoomsSource, sortTabs[pagerState.currentPage],
    )
    // Nothing loads if the list already has items, so returning to a filled tab keeps its rooms.
    if (source.list.isEmpty()) {
        source.reload(0)
        // A retry happens only if the list is still empty and no load is running. That allows at
        // most two reloads.
        if (source.list.isEmpty() && !source.isLoading.value) {
            delay(3000)
            source.reload(0)
        }
    }
}
