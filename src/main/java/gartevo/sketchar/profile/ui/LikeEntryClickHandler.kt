/*
 * Adapts a two-argument callback so each call forwards OnLikeEntryClick to onEvent, with the entry
 * id and liked flag unchanged.
 */
package gartevo.sketchar.profile.ui

internal class LikeEntryClickHandler(
    private val onEvent: (ProfileUIEvent) -> Unit
) : (Long, Boolean) -> Unit {
    override fun invoke(entryId: Long, liked: Boolean) {
        onLikeEntryClick(entryId, liked)
    }

    private fun onLikeEntryClick(entryId: Long, liked: Boolean) {
        onEvent(ProfileUIEvent.OnLikeEntryClick(entryId, liked))
    }
}
