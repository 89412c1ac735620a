/*
 * Wraps onEvent as a no-argument callback that sends OnJoinClicked each time it is invoked.
 */
package gartevo.sketchar.collab.main.ui

import gartevo.sketchar.collab.main.CollabEvent

private class JoinAction(private val onEvent: (CollabEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.OnJoinClicked)
}
