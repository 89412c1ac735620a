package gartevo.sketchar.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.giftbox.PaywallScreen

@Composable
fun PaywallGiftboxContent(fragment: BuyProVersionGiftBoxFragment) {

    // Collecting the StateFlow makes the screen recompose each time the fragment publishes new
    // paywall state.
    val state = fragment.paywallState.collectAsState().value

    PaywallScreen(
        state = state,
        onContinueClickListener = fragment.onContinueClickListener,
        onRestoreClick = fragment.onRestoreClick,
        showTermsAction = ShowTermsAction3(fragment),
        showPrivacyAction = ShowPrivacyAction3(fragment),
        closeClickAction = CloseClickAction(fragment)
    )
}
