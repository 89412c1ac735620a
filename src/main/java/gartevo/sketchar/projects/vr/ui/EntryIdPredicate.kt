/*
 * Tests whether an item is a SyncItem sharing entry's id. For example, with entry id 7, a SyncItem
 * with id 7 matches and a non-SyncItem never does.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.base.FeedItem

class EntryIdPredicate(
    private val entry: FeedItem
) : (FeedItem) -> Boolean {
    override fun invoke(item: FeedItem): Boolean {
        return (item as? FeedItem.SyncItem)?.let {
            (entry as FeedItem.SyncItem).id == it.id
        } ?: false
    }
}
