/*
 * Stateless singleton that sets the "story_next" test tag on a semantics node so UI tests can
 * locate it.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Applies "story_next" to the semantics receiver. */
internal object StoryNextSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "story_next"
    }
}
