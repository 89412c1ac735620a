/*
 * Supplies the pager's items and lets the pager check for and load further pages.
 */
package gartevo.sketchar.contestentry.swipe

interface SwipeItemProvider {
    val items: List<EntrySwipeItem>
    fun hasMoreItems(): Boolean
    suspend fun loadNextPage()
}
