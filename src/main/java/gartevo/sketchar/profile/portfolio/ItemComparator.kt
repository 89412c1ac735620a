/*
 * Orders items by ascending position; every item must be a PublicEntry, because both arguments are
 * cast.
 */
package gartevo.sketchar.profile.portfolio

import gartevo.sketchar.base.FeedItem.PublicEntry

internal class ItemComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int = (o1 as PublicEntry).position compareTo (o2 as PublicEntry).position
}
