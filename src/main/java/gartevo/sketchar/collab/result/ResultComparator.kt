/*
 * Sorts feed entries by position, highest first, by swapping the arguments to compareValues.
 */
package gartevo.sketchar.collab.result

import gartevo.sketchar.base.FeedItem

class ResultComparator : Comparator<FeedItem.PublicEntry> {
    override fun compare(lhs: FeedItem.PublicEntry, rhs: FeedItem.PublicEntry): Int {
        return compareValues(rhs.position, lhs.position)
    }
}
