/*
 * Adapts an entry-id callback so each call forwards an OnDeleteEntryClick event carrying that same
 * id to onEvent.
 */
package gartevo.sketchar.profile.ui

internal class DeleteEntryClickHandler(
    private val onEvent: (ProfileUIEvent) -> Unit
) : (Long) -> Unit {
    override fun invoke(entryId: Long) {
        onDeleteEntryClick(entryId)
    }

    private fun onDeleteEntryClick(entryId: Long) {
        onEvent(ProfileUIEvent.OnDeleteEntryClick(entryId))
    }
}
