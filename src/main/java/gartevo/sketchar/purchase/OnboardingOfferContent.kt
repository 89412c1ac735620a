/*
 * Composes the onboarding offer screen by passing BuyProOfferFragment's collected paywall state
 * and handlers to OnboardingOfferScreen; the trailing lambda marks setup as successful on that
 * fragment.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.onboarding_offer.OnboardingOfferScreen

class OnboardingOfferContent(private val viewModel: BuyProOfferFragment) {
    @Composable
    operator fun invoke() {
        OnboardingOfferScreen(viewModel.paywallState.collectAsState(),
            viewModel.onContinueClickListener,
            viewModel.onRestoreClick,
            { viewModel.trySetup() },
            { viewModel.markPriceDone() }) {
            viewModel.setupIsOk = true
        }
    }
}
