/*
 * A no-argument callback that, when invoked, sends ProjectEvent.VrTimeout to the supplied event
 * handler.
 */
package gartevo.sketchar.projects.projects

import gartevo.sketchar.projects.ProjectEvent

internal class ForwardVrTimeout(
    private val onUiEvent: (ProjectEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ProjectEvent.VrTimeout)
    }
}
