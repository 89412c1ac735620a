/*
 * Orders FeedItem.LikeData entries by ascending id, using compareValues on the two ids.
 */
package gartevo.sketchar.contestentry

import gartevo.sketchar.base.FeedItem

class SortComparator<T> : Comparator<FeedItem.LikeData> {
    override fun compare(o: FeedItem.LikeData, o1: FeedItem.LikeData): Int {
        return compareValues(o.id, o1.id)
    }
}
