/*
 * Callback that sends ProjectEvent.VrTimeout through onUiEvent each time it is invoked.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.projects.ProjectEvent

class OpenUiEventAction(
    private val onUiEvent: (ProjectEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onUiEvent.invoke(ProjectEvent.VrTimeout)
    }
}
