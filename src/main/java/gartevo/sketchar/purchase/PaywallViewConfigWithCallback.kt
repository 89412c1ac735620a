/*
 * When invoked with an Adapty paywall, it requests the paywall's view configuration with no load
 * timeout, and PaywallProductsCallback, tagged 1 and the placement id, later hands the localized
 * configuration to finished.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import com.adapty.utils.TimeInterval

internal class PaywallViewConfigWithCallback(
    private val paywallId: String,
    private val finished: (AdaptyUI.LocalizedViewConfiguration) -> Unit
) :
    (AdaptyPaywall) -> Unit {
    override operator fun invoke(paywall: AdaptyPaywall) {

        AdaptyUI.getViewConfiguration(
            paywall,
            TimeInterval.INFINITE,
            PaywallProductsCallback(1, paywallId, finished)
        )
    }
}
