/*
 * Click handler that sends CollabEvent.Refresh through the given event callback on every tap.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class OnEventSettingsClick(
    private val onEvent: (CollabEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.Refresh)
}
