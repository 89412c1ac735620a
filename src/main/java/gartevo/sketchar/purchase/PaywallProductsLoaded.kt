/*
 * Decides how a paywall's loaded products reach onFinish. Without a view configuration the
 * products are dropped; otherwise they are paired with a cached or freshly loaded configuration
 * through ViewConfigCallback.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import gartevo.sketchar.base.logDebug

internal class PaywallProductsLoaded(
    private val onFinish: ((AdaptyPaywall, List<AdaptyPaywallProduct>?, AdaptyUI.LocalizedViewConfiguration?) -> Unit)?, val paywall: AdaptyPaywall,
    private val paywallId: String
) : Function1<List<AdaptyPaywallProduct>, Unit> {
    override fun invoke(products: List<AdaptyPaywallProduct>) {
        logDebug("adaptyy", "getPaywallProducts $products")
        // Only an explicit false takes this branch; a null flag goes on to the view-configuration
        // path.
        if (PaywallFragment.isPaywallBuilder == false) {
            onFinish?.invoke(paywall, null, null)
        } else {
            val onViewConfigReceived = ViewConfigCallback(onFinish, paywall, products)

            if (!PaywallFragment.viewConfigs.containsKey(paywallId)) {
                PaywallFragment.loadPaywall(
                    paywallId,
                    PaywallViewConfigWithCallback(paywallId, onViewConfigReceived)
                )
            } else {
                // A cached configuration is delivered at once, and then the paywall is loaded
                // again with a PaywallViewConfigLoader.
                PaywallFragment.viewConfigs[paywallId]?.let { onViewConfigReceived(it) }
                PaywallFragment.loadPaywall(paywallId, PaywallViewConfigLoader(paywallId))
            }
        }
    }
}
