/*
 * Orders room items by ascending position, lowest first.
 */
package gartevo.sketchar.collab.source

import gartevo.sketchar.base.FeedItem

class RoomComparator: Comparator<FeedItem.RoomItem> {
    override fun compare(p0: FeedItem.RoomItem, p1: FeedItem.RoomItem) = compareValues(p0.position, p1.position)
}
