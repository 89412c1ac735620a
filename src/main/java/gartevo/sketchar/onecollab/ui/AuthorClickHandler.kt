/*
 * Turns a clicked author id into a ShowEntry action sent to the event sink.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class AuthorClickHandler(
    private val onUiEvent: (CollabAction) -> Unit
) : (Long) -> Unit {
    override fun invoke(authorId: Long) {
        onUiEvent(CollabAction.ShowEntry(authorId))
    }
}
