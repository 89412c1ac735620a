/*
 * Starts a trial purchase for one SKU. It logs the SKU, tracks a purchase_attempt event, then asks
 * the fragment's billing helper to buy it.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.base.TimberLogger

internal class TrialStartAction(
    private val trialSkuForSheet: String,
    private val fragment: BuyProVersionLongFragment2
) : () -> Unit {
    override fun invoke() {
        TimberLogger.logDebug(
            fragment.TAG,
            "BeforeYouGo start trial sku=$trialSkuForSheet productList=${fragment.productList}"
        )
        fragment.trackEvent("purchase_attempt", trialSkuForSheet)
        val activity = fragment.getActivity()
        // Without an attached activity the purchase is skipped, though the attempt has already
        // been tracked.
        if (activity != null) {
            fragment.helper.buyProduct(
                activity,
                trialSkuForSheet,
                fragment.arguments?.getInt("extra_from", 0) ?: 0
            )
        }
        return kotlin.Unit
    }
}
