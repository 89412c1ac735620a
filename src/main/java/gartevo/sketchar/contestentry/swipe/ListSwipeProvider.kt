/*
 * Serves a fixed list of entry ids, with no further paging.
 */
package gartevo.sketchar.contestentry.swipe

class ListSwipeProvider(
    override val items: List<EntrySwipeItem>,
) : SwipeItemProvider {
    override fun hasMoreItems(): Boolean = false

    override suspend fun loadNextPage() { /* no-op */
    }

    companion object {
        /**
         * Returns null unless entryId is in ids. For ids [4, -1, 4, 9], the items are 4 and 9.
         */
        fun fromIds(ids: List<Long>, entryId: Long): ListSwipeProvider? {
            if (!ids.contains(entryId)) return null
            val items = ids.filter { it > 0 }.distinct().map { EntrySwipeItem(it, null) }
            return ListSwipeProvider(items)
        }
    }
}
