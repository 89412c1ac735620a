/*
 * Orders contest feed items by ascending position, so lower positions sort first.
 */
package gartevo.sketchar.collab.source

import gartevo.sketchar.base.FeedItem

class LatestCollabComparator : Comparator<FeedItem.Contest> {
    override fun compare(item1: FeedItem.Contest, item2: FeedItem.Contest): Int {
        return compareValues(item1.position, item2.position)
    }
}
