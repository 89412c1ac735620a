/*
 * Semantics block that sets the test tag "profile_score" on a node, so UI tests can find that node
 * by this tag.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object ProfileScoreSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "profile_score"
    }
}
