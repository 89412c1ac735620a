/*
 * A semantics lambda that gives a node the fixed test tag "hub_profile" so UI tests can find it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object HubProfileSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "hub_profile"
    }
}
