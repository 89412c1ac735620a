/*
 * Derives a grid key for a feed item from its id.
 */
package gartevo.sketchar.profile.ui.grids

import gartevo.sketchar.base.FeedItem

private object ItemKeyProvider : (FeedItem) -> Any? {

    /**
     * Five subtypes return their id; any other FeedItem subtype gets Unit, so all of those items
     * share that one value.
     */
    override fun invoke(feedItem: FeedItem): Any? = when (feedItem) {
        is FeedItem.Contest -> feedItem.id
        is FeedItem.Set -> feedItem.id
        is FeedItem.PublicEntry -> feedItem.id
        is FeedItem.TimestampedItem -> feedItem.id
        is FeedItem.SyncItem -> feedItem.id
        else -> Unit
    }

}
