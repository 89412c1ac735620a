/*
 * Menu click action that sends ProjectEvent.OpenProject carrying the whole bound item, not just
 * its id. The id passed to invoke is ignored.
 */
package gartevo.sketchar.projects.projects.ui

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectSelectAction(private val onUiEvent: (ProjectEvent) -> Unit,
                                   private val data: FeedItem.TimestampedItem,) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        onUiEvent.invoke(ProjectEvent.OpenProject(data))
    }
}
