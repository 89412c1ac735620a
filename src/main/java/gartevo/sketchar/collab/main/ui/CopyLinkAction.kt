/*
 * Wraps onEvent as a no-argument callback that sends OnLinkCopyClicked each time it is invoked.
 */
package gartevo.sketchar.collab.main.ui

import gartevo.sketchar.collab.main.CollabEvent

private class CopyLinkAction(private val onEvent: (CollabEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.OnLinkCopyClicked)
}
