/*
 * Adapts onEvent to a (Long?) callback that sends OnEntryClick with the given id; a null id sends
 * nothing.
 */
package gartevo.sketchar.collab.main.ui

import gartevo.sketchar.collab.main.CollabEvent

private class EntryClickAction(private val onEvent: (CollabEvent) -> Unit) : (Long?) -> Unit {
    override fun invoke(entryId: Long?) {
        entryId?.let {
            onEvent(CollabEvent.OnEntryClick(it))
        }
    }
}
