/*
 * Orders public entries by ascending position, and compareValues puts nulls first.
 */
package gartevo.sketchar.explorev3.source

import gartevo.sketchar.base.FeedItem

class KeyComparator : Comparator<FeedItem.PublicEntry> {
    override fun compare(o1: FeedItem.PublicEntry?, o2: FeedItem.PublicEntry?) = compareValues(o1?.position, o2?.position)
}
