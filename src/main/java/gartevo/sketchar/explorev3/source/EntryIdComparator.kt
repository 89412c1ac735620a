/*
 * Comparator that orders contest feed items by ascending position using compareValues.
 */
package gartevo.sketchar.explorev3.source

import gartevo.sketchar.base.FeedItem

class EntryIdComparator : java.util.Comparator<FeedItem.Contest> {
    override fun compare(a: FeedItem.Contest, b: FeedItem.Contest): Int = compareValues(a.position, b.position)
}
