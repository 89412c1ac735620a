/*
 * Semantics block that sets the test tag collab_join_action on the node, so UI tests can locate
 * it.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object JoinActionSemantics2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "collab_join_action"
    }
}
