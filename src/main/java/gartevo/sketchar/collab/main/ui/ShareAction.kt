/*
 * Wraps onEvent as a no-argument callback that sends OnShareClicked with the link fixed at
 * construction.
 */
package gartevo.sketchar.collab.main.ui

import gartevo.sketchar.collab.main.CollabEvent

private class ShareAction(private val link: String, private val onEvent: (CollabEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CollabEvent.OnShareClicked(link))
    }
}
