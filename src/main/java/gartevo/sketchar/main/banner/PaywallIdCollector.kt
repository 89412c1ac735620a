/*
 * Turns each emitted pair of flags into a paywall ID, loads that paywall, and hands its remote
 * config and product prices to BannersAdaptyHelper.
 */
package gartevo.sketchar.main.banner

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.services.PaywallRemoteConfig
import kotlinx.coroutines.flow.FlowCollector

class PaywallIdCollector(
    private val bannersAdaptyHelper: BannersAdaptyHelper,
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        // The first flag takes precedence; when both flags are false, the ID falls back to the
        // same one the first flag picks.
        val paywallId = when {
            value.first -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN
            value.second -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_SPECIAL_PROMO
            else -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN
        }
        PaywallFragment.loadPaywall(
            paywallId
        ) { paywall: AdaptyPaywall ->
            bannersAdaptyHelper.config = paywall.remoteConfig?.dataMap
            // The config is assigned first so the refreshed banner states read the new values.
            bannersAdaptyHelper.updateBannerStates()
            Adapty.getPaywallProducts(paywall) { result -> bannersAdaptyHelper.handlePriceResult(result) }
        }
    }
}
