/*
 * Draws the gift-box paywall and recomposes whenever the fragment's state flow emits a new value.
 * The continue and restore lambdas are read from the fragment at composition time. Terms, privacy
 * and back are separate action objects bound to that fragment.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.giftbox.PaywallScreen

@Composable
fun PaywallGiftboxContent(fragment: BuyProVersionGiftBoxFragment) {

    val state = fragment.paywallState.collectAsState()

    PaywallScreen(
        paywallState = state,
        onContinueClickListener = fragment.onContinueClickListener,
        onRestoreClick = fragment.onRestoreClick,
        onTermsClick = ShowTermsAction3(fragment),
        onPrivacyClick = ShowPrivacyAction3(fragment),
        onBackPressed = CloseClickAction(fragment)
    )
}
