/*
 * Gives each feed item a stable key: its id for the five listed item kinds, and Unit for any other
 * FeedItem, so all such items share that one key.
 */
package gartevo.sketchar.contestlist

import gartevo.sketchar.base.FeedItem

object ContestListItemKeyFunction : (FeedItem) -> Any {
    override fun invoke(item: FeedItem) = when (item) {
        is FeedItem.SyncItem -> item.id
        is FeedItem.TimestampedItem -> item.id
        is FeedItem.Set -> item.id
        is FeedItem.PublicEntry -> item.id
        is FeedItem.Contest -> item.id
        else -> Unit
    }
}
