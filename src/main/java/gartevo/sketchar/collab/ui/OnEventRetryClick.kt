/*
 * Click handler that forwards CollabEvent.CollabEventRefresh to the event callback on each tap.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class OnEventRetryClick(
    private val onEvent: (CollabEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.CollabEventRefresh)
}
