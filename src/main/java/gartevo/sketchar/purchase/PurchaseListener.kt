/*
 * On success, stores the purchase token, SKU, origin screen and a cleared sent flag in Hawk. It
 * then schedules a trial check, saves the selected SKU, clears the product cache and may close the
 * paywall. Errors only schedule the check; cancels are logged.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.base.TimberLogger

internal class PurchaseListener(
    private val fragment: BuyProVersionFragment,
) : PaywallActivity.PaywallEventListener {

    override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // -1 only when the fragment has no arguments; arguments without the key give 0.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        Hawk.put("purchase_success_sended", false)
        fragment.activity
            ?.applicationContext
            ?.let { TrialCheckWorker.checkTrial(it) }

        // Stores the fragment's selectedSku, not the callback's sku, so the two can differ.
        Hawk.put("ersd", fragment.selectedSku)
        Products.clearCache()
        TimberLogger.logDebug("paymenttch", "onSuccess")
        // The activity finishes only when boughtState is true, it is a PaywallActivity, and
        // isSamsungVersion is set.
        if (NavigationHelper.boughtState.value) {
            if (fragment.activity is PaywallActivity) {
                if (BaseActivity.isSamsungVersion) {
                    (fragment.activity as? PaywallActivity)?.finish()
                }
            }
        }
    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity
            ?.applicationContext
            ?.let { TrialCheckWorker.checkTrial(it) }
    }

    override fun onCancel() {
        fragment.logEvent("purchase_cancelled", fragment.selectedSku)
    }
}
