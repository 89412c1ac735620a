/*
 * Adapts an entry-id callback so each call sends an OnEntryClick event with that id to onEvent.
 */
package gartevo.sketchar.profile.ui

internal class EntryClickHandler(
    private val onEvent: (ProfileUIEvent) -> Unit
) : (Long) -> Unit {
    override fun invoke(entryId: Long) {
        onEntryClick(entryId)
    }

    private fun onEntryClick(entryId: Long) {
        onEvent(ProfileUIEvent.OnEntryClick(entryId))
    }
}
