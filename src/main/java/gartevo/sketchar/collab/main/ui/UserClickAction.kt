/*
 * A no-argument callback that sends OnUserClicked with state.username. The username is read at
 * each click from the CollabState given at construction.
 */
package gartevo.sketchar.collab.main.ui

import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.collab.main.CollabState

private class UserClickAction(private val onEvent: (CollabEvent) -> Unit, private val state: CollabState) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.OnUserClicked(state.username))
}
