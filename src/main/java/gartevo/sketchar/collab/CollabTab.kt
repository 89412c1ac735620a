/*
 * Lists four collab list modes: latest, most liked, following and own.
 */
package gartevo.sketchar.collab

enum class CollabTab {
    LATEST,
    MOST_LIKED,
    FOLLOWING,
    MY_COLLABS
}
