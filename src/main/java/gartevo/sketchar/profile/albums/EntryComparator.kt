package gartevo.sketchar.profile.albums

import gartevo.sketchar.base.FeedItem

/**
 * Orders item sets by ascending position.
 */
class EntryComparator<T> : Comparator<FeedItem.ItemSet> {
    override fun compare(a: FeedItem.ItemSet, b: FeedItem.ItemSet) = compareValues(a.position, b.position)
}
