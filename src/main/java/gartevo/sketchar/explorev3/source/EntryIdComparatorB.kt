/*
 * Orders contest feed items by ascending position exactly as EntryIdComparator does.
 */
package gartevo.sketchar.explorev3.source

import gartevo.sketchar.base.FeedItem

class EntryIdComparatorB : java.util.Comparator<FeedItem.Contest> {
    override fun compare(a: FeedItem.Contest, b: FeedItem.Contest): Int = compareValues(a.position, b.position)
}
