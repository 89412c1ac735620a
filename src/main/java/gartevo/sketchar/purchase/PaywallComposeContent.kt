package gartevo.sketchar.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.longpaywall.PaywallScreens

/**
 * Every legal link and the close button release the helper before leaving.
 */
@Composable
internal fun PaywallComposeContent(
    fragment: BuyProVersionLongFragment
) {
    val onContinue = fragment.getContinueClickListener()
    val onRestore = fragment.getRestoreClickListener()

    PaywallScreens.Paywall(
        paywallState = fragment.paywallState.collectAsState(),
        onContinue = onContinue,
        onRestore = onRestore,
        onPricingClick = { fragment.helper.release() },
        onTermsClick = { fragment.helper.release() },
        onPrivacyClick = { fragment.helper.release() },
        onCloseClick = { fragment.helper.release() }
    )
    // Keyed on Unit, so setup is retried once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        fragment.retrySetup()
    }
}
