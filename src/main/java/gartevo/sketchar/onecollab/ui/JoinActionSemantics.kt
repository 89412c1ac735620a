/*
 * Sets the test tag collab_join_action so UI tests can find the node it is applied to.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal val JoinActionSemantics: (SemanticsPropertyReceiver) -> Unit = {
    it.testTag = "collab_join_action"
}
