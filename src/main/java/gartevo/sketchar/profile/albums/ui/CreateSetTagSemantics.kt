package gartevo.sketchar.profile.albums.ui

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block that tags the "Create set" button's node with
 * `profile_create_set`.
 */
object CreateSetTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(m: SemanticsPropertyReceiver) {
        // The same fixed string is passed for every node this object is applied to.
        m.testTag = "profile_create_set"
    }
}
