/*
 * Click callback that sends CollabEventRefresh to onEvent each time it is invoked.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.collab.CollabEvent

internal class FirstCollabEventClick(private val onEvent: (CollabEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent(CollabEvent.CollabEventRefresh)
}
