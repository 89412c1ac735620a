/*
 * Adapts a paged DataListSource of public feed entries to SwipeItemProvider by mapping its loaded
 * list to swipe items and delegating paging to loadMore.
 */
package gartevo.sketchar.contestentry.swipe

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.shared.datalist.DataListSource

class DataListSwipeProvider(
    private val source: DataListSource<FeedItem.PublicEntry>,
    private val type: String? = null,
) : SwipeItemProvider {
    /**
     * Rebuilt on every read. Ids of zero or below are dropped, and duplicates keep their first
     * position, so ids [3, 0, 3, 7] give [3, 7].
     */
    override val items: List<EntrySwipeItem>
        get() = source.list
            .mapNotNull { if (it.id > 0) EntrySwipeItem(it.id, type) else null }
            .distinctBy { it.entryId }

    override fun hasMoreItems(): Boolean = source.list.size < source.totalElements.value

    override suspend fun loadNextPage() {
        source.loadMore()
    }

    companion object {
        fun ofOrNull(
            source: DataListSource<FeedItem.PublicEntry>,
            entryId: Long,
            type: String?,
        ): DataListSwipeProvider? {
            if (source.list.any { it.id == entryId }) return DataListSwipeProvider(source, type)
            return null
        }
    }
}
