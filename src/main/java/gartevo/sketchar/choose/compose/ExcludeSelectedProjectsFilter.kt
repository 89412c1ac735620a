/*
 * Returns true for any feed item except a TimestampedItem whose id is in ids, so removeAll with it
 * keeps only selected TimestampedItems.
 */
package gartevo.sketchar.choose.compose

import java.util.HashSet
import gartevo.sketchar.base.FeedItem

internal class ExcludeSelectedProjectsFilter(
    private val ids: HashSet<Long>,
) : (FeedItem) -> Boolean {

    override fun invoke(item: FeedItem): Boolean {

        // Any item other than a TimestampedItem yields true.
        val id = (item as? FeedItem.TimestampedItem)?.id ?: return true
        return !ids.contains(id)
    }
}
