/*
 * When invoked with an Adapty paywall, it requests the paywall's view configuration with no load
 * timeout and passes the outcome to AdaptyResultCallback, tagged with the placement id and 2.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import com.adapty.utils.TimeInterval

internal class PaywallViewConfigLoader(private val paywallId: String) : (AdaptyPaywall) -> Unit {
    override operator fun invoke(paywall: AdaptyPaywall) {
        AdaptyUI.getViewConfiguration(
            paywall,
            TimeInterval.INFINITE,
            AdaptyResultCallback(paywallId, 2)
        )
    }
}
