/*
 * Menu action that sends ProjectEvent.VrRefresh to the event handler first, then writes false to
 * the shared expanded state so the menu closes.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.projects.ProjectEvent

internal class MoreMenuSyncAction(
    private val onUiEvent: (ProjectEvent) -> Unit,
    private val expanded: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        onUiEvent(ProjectEvent.VrRefresh)
        expanded.value = false
    }
}
