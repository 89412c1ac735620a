/*
 * Menu click action that sends ProjectEvent.RenameProject with the bound item's id. The id
 * argument to invoke plays no part in the event.
 */
package gartevo.sketchar.projects.projects.ui

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectShareAction(private val onUiEvent: (ProjectEvent) -> Unit,
                                  private val data: FeedItem.TimestampedItem,) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        onUiEvent.invoke(ProjectEvent.RenameProject(data.id))
    }
}
