/*
 * Renders ExpandableMenu for one project and shares the expanded state with it. Each id the menu
 * reports becomes a ProjectEvent.ShareProject sent through onUiEvent.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectItemMenuHost(private val expanded: MutableState<Boolean>,
                                   private val onUiEvent: (ProjectEvent) -> Unit,
                                   private val data: FeedItem.TimestampedItem,) {
    @Composable
    fun invoke() {
        ExpandableMenu(expanded, { onUiEvent(ProjectEvent.ShareProject(it)) }, data)
    }
}
