package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Stateless singleton, so one instance serves every node it is applied to.
 */
object HubProfileSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        J.f(receiver, "hub_profile")
    }
}
