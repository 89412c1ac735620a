/*
 * Public entry point for the gift-box paywall; it passes every argument unchanged to
 * PaywallScreen.
 */
package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun GiftBoxPaywallComposable(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onBackPressed: () -> Unit
) {
    // The name is fully qualified to this package's PaywallScreen. The arguments are passed by
    // name, so their different order still matches.
    gartevo.sketchar.purchase.ui.giftbox.PaywallScreen(
        paywallState = paywallState,
        onContinueClickListener = onContinueClickListener,
        onRestoreClick = onRestoreClick,
        onTermsClick = onTermsClick,
        onPrivacyClick = onPrivacyClick,
        onBackPressed = onBackPressed
    )
}
