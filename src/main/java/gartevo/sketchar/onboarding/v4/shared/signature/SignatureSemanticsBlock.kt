package gartevo.sketchar.onboarding.v4.shared.signature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class SignatureSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // UI tests find the signature pad by this tag.
        p1.testTag = "onboarding_signature_pad"
    }
}
