/*
 * Renders the long Paywall for a BuyProVersionLongFragment, passing in its state flow and click
 * handlers. LaunchedEffect(Unit) calls fragment.retrySetup once, when the content first enters
 * composition, and not again on recomposition.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.longpaywall.Paywall

@Composable
internal fun PaywallComposeContent(
    fragment: BuyProVersionLongFragment
) {
    val onContinue = fragment.getContinueClickListener()
    val onRestore = fragment.getRestoreClickListener()

    Paywall(
        paywallState = fragment.paywallState.collectAsState(),
        onContinueClickListener = onContinue,
        onRestoreClick = onRestore,
        onTermsClick = ShowTermsReference(fragment),
        onPrivacyClick = ShowPrivacyReference(fragment),
        onProductSelected = { fragment.selectProduct(it) },
        onBackPressed = BackPressedAction(fragment)
    )
    LaunchedEffect(Unit) {
        fragment.retrySetup()
    }
}
