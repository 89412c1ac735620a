/*
 * Orders contests by position, lowest first, using compareValues on the two positions.
 */
package gartevo.sketchar.contestlist

import gartevo.sketchar.base.FeedItem

class EntryComparator : Comparator<FeedItem.Contest> {
    override fun compare(a: FeedItem.Contest, b: FeedItem.Contest): Int {
        return compareValues(a.position, b.position)
    }
}
