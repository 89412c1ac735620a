/*
 * Orders entries by descending like count, because the compared parameters are swapped.
 */
package gartevo.sketchar.onecollab

import gartevo.sketchar.base.FeedItem

class LikesComparator : Comparator<FeedItem.PublicEntry> {
    override fun compare(o: FeedItem.PublicEntry, o1: FeedItem.PublicEntry): Int {
        return compareValues(o1.likesCount, o.likesCount)
    }
}
