/*
 * Lists four named ways of sorting or selecting collab rooms.
 */
package gartevo.sketchar.collab

enum class CollabRoomSort {
    LATEST,
    MOST_LIKED,
    FOLLOWING,
    MY_ROOMS,
}
