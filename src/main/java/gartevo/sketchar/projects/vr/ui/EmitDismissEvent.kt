/*
 * Adapts an event callback into a no-argument action that sends ProjectEvent.ShowLoading.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.projects.ProjectEvent

internal class EmitDismissEvent(val onUiEvent: (ProjectEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onUiEvent(ProjectEvent.ShowLoading)
    }
}
