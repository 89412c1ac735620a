/*
 * Turns each call into a CollabEvent.LoadNext that is sent to the given event handler.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class OnUiEventAction(
    private val onUiEvent: (CollabEvent) -> Unit
) : () -> Unit {
    override operator fun invoke() = onUiEvent(CollabEvent.LoadNext)
}
