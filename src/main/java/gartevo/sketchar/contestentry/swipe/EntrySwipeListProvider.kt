/*
 * Contract for a swipe list that can grow through suspending page loads.
 */
package gartevo.sketchar.contestentry.swipe

interface EntrySwipeListProvider {
    fun currentItems(): List<EntrySwipeItem>
    suspend fun loadMore()
    fun hasMore(): Boolean
}
