/*
 * Handles a loaded paywall by recording whether it has a view configuration, then loading its
 * products with a PaywallProductsLoaded that carries onFinish onward.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI

internal class PaywallLoaded(
    private val paywallId: String,
    private val onFinish: (
        AdaptyPaywall,
        List<AdaptyPaywallProduct>?,
        AdaptyUI.LocalizedViewConfiguration?
    ) -> Unit
) : Function1<AdaptyPaywall, Unit> {
    override fun invoke(paywall: AdaptyPaywall) {

        // This is set before the products load because PaywallProductsLoaded reads this shared
        // flag.
        PaywallFragment.isPaywallBuilder = paywall.hasViewConfiguration

        PaywallFragment.loadPaywallProducts(
            paywallId,
            PaywallProductsLoaded(onFinish, paywall, paywallId)
        )
    }
}
