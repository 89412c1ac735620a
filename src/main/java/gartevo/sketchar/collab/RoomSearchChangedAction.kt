/*
 * Resets every room source and reloads each from index 0, one after another.
 */
package gartevo.sketchar.collab

suspend fun CollabTabViewModel.onRoomSearchChanged() {
    roomSources.forEach { source ->
        source.reset()
        source.reload(0)
    }
}
