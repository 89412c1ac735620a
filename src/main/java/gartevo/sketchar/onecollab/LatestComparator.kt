/*
 * Orders entries by ascending position, so the list follows the server's page order.
 */
package gartevo.sketchar.onecollab

import gartevo.sketchar.base.FeedItem

class LatestComparator : Comparator<FeedItem.PublicEntry> {
    override fun compare(o1: FeedItem.PublicEntry, o2: FeedItem.PublicEntry): Int {
        return compareValues(o1.position, o2.position)
    }
}
