/*
 * Supplies the invest paywall screen as a composable lambda. It collects the fragment's
 * paywallState flow as Compose state, so each new value recomposes PaywallContent, and passes in
 * purchase, restore, terms, privacy and close callbacks built from the same fragment.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.investpaywall.PaywallContent

internal class InvestPaywallContent(private val fragment: BuyProVersionInvestFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PaywallContent(
            state = fragment.paywallState.collectAsState(),
            onPurchaseClick = getOnContinueClickListener(fragment),
            onRestoreClick = getOnRestoreClick(fragment),
            onTermsClick = ShowTermsAction2(fragment),
            onPrivacyClick = ShowPrivacyAction2(fragment),
            onCloseClick = OnCloseClickedReference(fragment)
        )
    }

}
