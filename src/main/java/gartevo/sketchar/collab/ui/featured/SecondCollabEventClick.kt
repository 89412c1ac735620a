/*
 * Click callback that sends CollabEvent.Reload to onEvent each time it is invoked.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.collab.CollabEvent

internal class SecondCollabEventClick(private val onEvent: (CollabEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.Reload)
}
