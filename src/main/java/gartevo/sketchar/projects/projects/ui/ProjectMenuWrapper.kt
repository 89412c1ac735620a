/*
 * Shows the ActionButton for one project and shares the menu's expanded state with it. Each id it
 * reports is converted into a ProjectEvent.ShareProject sent through onUiEvent.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectMenuWrapper(
    private val onUiEvent: (ProjectEvent) -> Unit,
    private val data: FeedItem.TimestampedItem,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        ActionButton(
            expanded = expanded,
            onShareClick = { onUiEvent(ProjectEvent.ShareProject(it)) },
            data = data
        )
    }
}
