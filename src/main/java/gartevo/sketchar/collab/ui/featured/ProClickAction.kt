/*
 * Adapts an event callback into a no-argument click handler.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.collab.CollabEvent

/**
 * Click action that dispatches [CollabEvent.Reload].
 */
internal class ProClickAction(
    private val onEvent: (CollabEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each call sends one Reload, so repeated taps send repeated events.
        onEvent(CollabEvent.Reload)
    }
}
