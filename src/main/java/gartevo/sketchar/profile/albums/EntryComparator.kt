/*
 * Orders FeedItem.Set items by ascending position, using compareValues.
 */
package gartevo.sketchar.profile.albums

import gartevo.sketchar.base.FeedItem

class EntryComparator<T> : Comparator<FeedItem.Set> {
    override fun compare(a: FeedItem.Set, b: FeedItem.Set) = compareValues(a.position, b.position)
}
