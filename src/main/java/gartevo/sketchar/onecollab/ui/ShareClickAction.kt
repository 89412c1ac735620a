/*
 * A click callback that dispatches a profile-click action with the username read from the given
 * state when it is invoked.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState

private class ShareClickAction(
    private val onEvent: (CollabAction) -> Unit,
    private val state: CollabState,
) : () -> Unit {
    override fun invoke() {
        onEvent(CollabAction.ProfileClicked(state.username))
    }
}
