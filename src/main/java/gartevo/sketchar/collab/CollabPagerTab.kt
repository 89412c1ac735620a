/*
 * Lists the four top-level pages of the collab pager.
 */
package gartevo.sketchar.collab

enum class CollabPagerTab {
    FEATURED,
    CHALLENGES,
    ROOM,
    COLLABS
}
