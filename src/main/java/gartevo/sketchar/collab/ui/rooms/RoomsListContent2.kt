package gartevo.sketchar.collab.ui.rooms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.source.RoomListSource

/**
 * Re-invokes [RoomsList] with the captured arguments.
 */
data class RoomsListContent2(
    private val latestSource: RoomListSource,
    private val mostLikedSource: RoomListSource,
    private val myRoomsSource: RoomListSource,
    private val followingSource: RoomListSource,
    private val onEvent: (CollabEvent) -> Unit,
    private val loadingInCenter: State<Boolean>,
    private val searchQuery: State<String>,
    private val onSearchChanged: (String) -> Unit,
    private val isRefreshing: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        // All four sources share one type, so swapping positions still compiles. Order must match
        // the parameter order of RoomsList.
        RoomsList(
            latestSource,
            mostLikedSource,
            myRoomsSource,
            followingSource,
            onEvent,
            loadingInCenter,
            searchQuery,
            onSearchChanged,
            isRefreshing,
        )
    }
}
