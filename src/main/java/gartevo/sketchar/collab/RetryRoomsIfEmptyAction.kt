/*
 * Waits three seconds and, if rooms is still empty, fetches all rooms and reloads three sources
 * from index 0.
 */
package gartevo.sketchar.collab

import kotlinx.coroutines.delay

suspend fun CollabTabViewModel.retryRoomsIfEmpty() {
    if (rooms.isNotEmpty()) return
    delay(3000)
    if (rooms.isNotEmpty()) return
    rooms.addAll(fetchAllRooms())
    refreshRoomSources()
    latestRoomSource.reload(0)
    mostLikedRoomSource.reload(0)
    myRoomsSource.reload(0)
}
