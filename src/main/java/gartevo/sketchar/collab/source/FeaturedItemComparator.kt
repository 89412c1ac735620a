/*
 * Orders contests by ascending position, the sort FeaturedCollabListSource applies after each page
 * update.
 */
package gartevo.sketchar.collab.source

import gartevo.sketchar.base.FeedItem

internal class FeaturedItemComparator : Comparator<FeedItem.Contest> {
    override fun compare(first: FeedItem.Contest, second: FeedItem.Contest): Int {
        return compareValues(first.position, second.position)
    }
}
