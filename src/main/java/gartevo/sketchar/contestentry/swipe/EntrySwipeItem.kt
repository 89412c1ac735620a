/*
 * Identifies one swipe page by entry id, with an optional type carried along.
 */
package gartevo.sketchar.contestentry.swipe

data class EntrySwipeItem(
    val entryId: Long,
    val type: String? = null,
)
