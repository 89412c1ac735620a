/*
 * Wraps the event callback as a parameterless function that sends the ClearAndLoad event.
 */
package gartevo.sketchar.collab.ui.rooms

import gartevo.sketchar.collab.CollabEvent

/**
 * Sends [CollabEvent.ClearAndLoad].
 */
data class ClickEventAction(private val onEvent: (CollabEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.ClearAndLoad)
}
