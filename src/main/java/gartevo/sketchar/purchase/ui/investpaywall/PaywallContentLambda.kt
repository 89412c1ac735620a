/*
 * Bundles the paywall state holder and five callbacks so PaywallContent can be invoked later as an
 * object with a fixed set of arguments.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod

// Recomposes PaywallContent with the captured arguments
internal class PaywallContentLambda(
    private val paywallState: State<InvestPaywallState>,
    private val onContinueClickListener: (BillingPeriod) -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onBackPressed: () -> Unit
) {
    /**
     * The State holder itself is forwarded, not its current value, so this call never reads the
     * paywall state.
     */
    @Composable
    operator fun invoke() = PaywallContent(
        paywallState = paywallState,
        onContinueClickListener = onContinueClickListener,
        onRestoreClick = onRestoreClick,
        onTermsClick = onTermsClick,
        onPrivacyClick = onPrivacyClick,
        onBackPressed = onBackPressed
    )
}
