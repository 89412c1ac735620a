/*
 * Returns true for any feed item except a SyncItem whose id is in ids, so removeAll with it keeps
 * only selected SyncItems.
 */
package gartevo.sketchar.choose.compose

import java.util.HashSet
import gartevo.sketchar.base.FeedItem

internal class ExcludeSelectedPhotosFilter(
    private val ids: HashSet<Long>,
) : (FeedItem) -> Boolean {

    override fun invoke(item: FeedItem): Boolean {

        // Any item other than a SyncItem yields true.
        val id = (item as? FeedItem.SyncItem)?.id ?: return true
        return !ids.contains(id)
    }
}
