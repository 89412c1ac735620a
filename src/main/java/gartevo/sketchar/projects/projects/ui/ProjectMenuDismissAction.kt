/*
 * On dismissal, sends OpenProject carrying the whole item, then ShowVrActivation. Only after both
 * events have been dispatched does it close the menu by setting expanded to false.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectMenuDismissAction(
    private val onUiEvent: (ProjectEvent) -> Unit,
    private val data: FeedItem.TimestampedItem,
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        onUiEvent(ProjectEvent.OpenProject(data))
        onUiEvent(ProjectEvent.ShowVrActivation)
        expanded.value = false
    }
}
