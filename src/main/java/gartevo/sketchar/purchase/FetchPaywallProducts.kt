/*
 * When a paywall arrives, this requests its products in mode 0. PaywallProductsCallback then
 * caches the product list and passes it to finished.
 */
package gartevo.sketchar.purchase

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct

class FetchPaywallProducts(
    private val paywallId: String,
    private val finished: (List<AdaptyPaywallProduct>) -> Unit
) : (AdaptyPaywall) -> Unit {

    override fun invoke(paywall: AdaptyPaywall) {
        Adapty.getPaywallProducts(paywall, PaywallProductsCallback(0, paywallId, finished))
    }
}
