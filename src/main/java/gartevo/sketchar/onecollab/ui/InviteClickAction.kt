/*
 * A no-argument click callback that forwards a Report action to the given event handler.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

private class InviteClickAction(private val onEvent: (CollabAction) -> Unit) : () -> Unit {
    override fun invoke() { onEvent(CollabAction.Report) }
}
