/*
 * Callback that sends ProjectEvent.ReloadAll through onUiEvent each time it is invoked.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.projects.ProjectEvent

class BackUiEventAction(
    private val onUiEvent: (ProjectEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onUiEvent.invoke(ProjectEvent.ReloadAll)
    }
}
