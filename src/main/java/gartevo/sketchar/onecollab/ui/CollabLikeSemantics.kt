/*
 * Sets a UI-test tag on a semantics receiver according to a collab's liked state.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import gartevo.sketchar.onecollab.CollabState

internal class CollabLikeSemantics(private val state: CollabState) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // For example, a state with isLiked true gets the tag "collab_like_active".
        semantics.testTag = if (state.isLiked) "collab_like_active" else "collab_like_inactive"

    }
}
