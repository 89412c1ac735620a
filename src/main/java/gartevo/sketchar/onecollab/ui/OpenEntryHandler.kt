/*
 * Turns an entry id into a ShowCollab action and passes it to the event sink.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class OpenEntryHandler(
    private val onUiEvent : (CollabAction) -> Unit
) : (Long) -> Unit {
    override fun invoke(entryId: Long) {
        onUiEvent(CollabAction.ShowCollab(entryId))
    }
}
