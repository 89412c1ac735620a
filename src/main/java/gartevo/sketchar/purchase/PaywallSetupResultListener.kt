/*
 * Reacts to the billing setup result of PaywallActivity. A failure that carries a message is shown
 * as an alert. Once a purchase is owned, the activity closes unless the source is 45 or 46, or the
 * purchased sku is weekly and the limited offer type is "buy_weekly" or "all".
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.purchase.PaywallActivity.PaywallResult
import gartevo.sketchar.purchase.Products.PRODUCTS
import gartevo.sketchar.remoteconfig.FBConfig

class PaywallSetupResultListener(
    private val activity: PaywallActivity,
    private val from: Int
) : PaywallActivity.PaywallResultListener {

    override fun onDismiss() {
    }

    override fun onLoaded(b: Boolean) {
        //Nothing to do here
    }

    override fun onResult(setupIsOk: PaywallResult) {
        // A failure with an empty message shows no alert.
        if (!setupIsOk.isOk && setupIsOk.errorMessage.isNotEmpty()) {
            activity.alertError(setupIsOk.errorMessage)
        }

        // Nothing further happens while no purchase is owned.
        if (NavigationHelper.boughtState.value) {
            val sku: String? = PRODUCTS.purchasedSku
            if (sku != null) {
                // Example: from 10 with a weekly sku and offer type "all" keeps the activity open,
                // while from 10 with a non-weekly sku finishes it.
                if (PRODUCTS.getProduct(sku).subscriptionPeriod == "WEEK") {
                    if (FBConfig.limitedOfferType.value == "buy_weekly" || FBConfig.limitedOfferType.value == "all") {

                    } else {
                        if (from == 45 || from == 46) {

                        } else {
                            activity.finish()
                        }
                    }
                } else {
                    if (from == 45 || from == 46) {

                    } else {
                        activity.finish()
                    }
                }
            } else {
                // A null purchased sku follows the same rule as a non-weekly one.
                if (from == 45 || from == 46) {

                } else {
                    activity.finish()
                }
            }
        }
    }
}
