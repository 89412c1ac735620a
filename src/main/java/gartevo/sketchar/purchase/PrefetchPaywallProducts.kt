/*
 * Fetches the paywall's products and passes them to AdaptyResultCallback with this paywall id and
 * 1. There is no caller callback.
 */
package gartevo.sketchar.purchase

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall

class PrefetchPaywallProducts(private val paywallId: String) : (AdaptyPaywall) -> Unit {

    override fun invoke(paywall: AdaptyPaywall) {
        Adapty.getPaywallProducts(paywall,
            AdaptyResultCallback(this.paywallId, 1))
    }
}
