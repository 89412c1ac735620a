/*
 * Forwards a long press on a project item to onLongClick with the id of the item this action was
 * built for.
 */
package gartevo.sketchar.projects.projects.ui

import gartevo.sketchar.base.FeedItem

internal class ProjectItemLongClickAction(private val onLongClick: (Long) -> Unit,
                                          private val data: FeedItem.TimestampedItem,) : Function0<Unit> {
    override fun invoke() {
        onLongClick.invoke(data.id)
    }
}
