/*
 * Forwards a tap on a project item to onProjectClick with the id of the item it was built for.
 */
package gartevo.sketchar.projects.projects.ui

import gartevo.sketchar.base.FeedItem

internal class ProjectItemClickAction(
    private val onProjectClick: (Long) -> Unit,
    private val data: FeedItem.TimestampedItem,
) : Function0<Unit> {
    override fun invoke() {
        onProjectClick.invoke(data.id)
    }
}
