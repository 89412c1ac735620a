/*
 * Semantics block, usable as a lambda, that gives the node the fixed test tag
 * onboarding_signature_pad so tests can find the signature pad.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class SignatureSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "onboarding_signature_pad"
    }
}
