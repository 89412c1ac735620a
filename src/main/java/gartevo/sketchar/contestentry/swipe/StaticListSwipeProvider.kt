/*
 * Wraps a fixed id list as a swipe provider that never loads more.
 */
package gartevo.sketchar.contestentry.swipe

class StaticListSwipeProvider(
    private val items: List<EntrySwipeItem>,
) : EntrySwipeListProvider {

    override fun currentItems(): List<EntrySwipeItem> = items

    override suspend fun loadMore() {}

    override fun hasMore(): Boolean = false

    companion object {
        fun forEntry(
            ids: List<Long>,
            entryId: Long,
            type: String? = null,
        ): EntrySwipeListProvider? {
            // Gives null unless the opened entry is among the ids.
            if (entryId !in ids) return null
            // Drops non-positive and duplicate ids, keeping first-seen order; for example, [3, 0,
            // 3, 5] gives items 3 and 5.
            val list = ids
                .filter { it > 0L }
                .distinct()
                .map { EntrySwipeItem(entryId = it, type = type) }
            return StaticListSwipeProvider(list)
        }
    }
}
