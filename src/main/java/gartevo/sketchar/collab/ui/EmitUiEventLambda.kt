/*
 * A no-argument callback that sends a Reload event to the given handler.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

internal class EmitUiEventLambda(
    private val onUiEvent: (CollabEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onUiEvent(CollabEvent.Reload)
    }
}
