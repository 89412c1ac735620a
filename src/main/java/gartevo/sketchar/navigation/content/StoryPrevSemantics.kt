package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object StoryPrevSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Semantics block that applies the story_prev value to the receiver.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        androidx.compose.ui.semantics.J.f(semantics, "story_prev")
    }
}
