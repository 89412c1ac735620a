/*
 * Wraps an entry id and liked flag into a LikeToggled action sent to the event sink.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class LikeToggleHandler(
    private val onUiEvent : (CollabAction) -> Unit
) : (Long, Boolean) -> Unit {
    override fun invoke(entryId: Long, isLiked: Boolean) {
        onUiEvent(CollabAction.LikeToggled(entryId, isLiked))
    }
}
