package gartevo.sketchar.contestentry

import gartevo.sketchar.base.FeedItem

/**
 * T is never used. Items are ordered by ascending id only.
 */
class SortComparator<T> : Comparator<FeedItem.LikeItem> {
    override fun compare(o: FeedItem.LikeItem, o1: FeedItem.LikeItem): Int {
        return compareValues(o.id, o1.id)
    }
}
