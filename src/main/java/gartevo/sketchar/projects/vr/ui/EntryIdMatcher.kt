/*
 * Matches a FeedItem only when it is a SyncItem with entry's id. Any other item gives false.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.base.FeedItem

class EntryIdMatcher(
    private val entry: FeedItem
) : (FeedItem) -> Boolean {
    override fun invoke(it: FeedItem): Boolean {
        return (it as? FeedItem.SyncItem)?.let {
            (entry as FeedItem.SyncItem).id == it.id
        } ?: false
    }
}
