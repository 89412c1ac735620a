package gartevo.sketchar.profile.ui.header

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Stateless object, so one instance serves every node; the tag is always "profile_score".
 */
private object ProfileScoreSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        J.f(receiver, "profile_score")
    }
}
