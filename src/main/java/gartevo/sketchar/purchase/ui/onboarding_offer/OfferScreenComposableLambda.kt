/*
 * Bundles the offer state holder and five click callbacks into a private composable function
 * object; invoking it renders PaywallContent with all six values passed through by name, with
 * nothing transformed on the way.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class OfferScreenComposableLambda(
    private val paywallState: State<OnboardingOfferState>,
    private val onContinueClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onClose: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PaywallContent(
            paywallState = paywallState,
            onContinueClick = onContinueClick,
            onRestoreClick = onRestoreClick,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            onClose = onClose,
        )
    }
}
