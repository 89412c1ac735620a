/*
 * Adapts the paywall screen to a no-argument composable function object. It holds the paywall
 * state and six user-action callbacks, and on each composition passes them unchanged to Paywall.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class LongPaywallScreenWrapper(
    private val paywallState: State<PaywallState>,
    private val onContinueClickListener: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onProductSelected: (Int) -> Unit,
    private val onBackPressed: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The State holder is passed rather than its value, so the state is read inside Paywall
        // and not here.
        Paywall(
            paywallState = paywallState,
            onContinueClickListener = onContinueClickListener,
            onRestoreClick = onRestoreClick,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            onProductSelected = onProductSelected,
            onBackPressed = onBackPressed,
        )
    }
}
