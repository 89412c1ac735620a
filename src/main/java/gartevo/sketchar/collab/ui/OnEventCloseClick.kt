/*
 * Click handler that sends CollabEvent.Close through the given event callback.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class OnEventCloseClick(
    private val onEvent: (CollabEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.Close)
}
