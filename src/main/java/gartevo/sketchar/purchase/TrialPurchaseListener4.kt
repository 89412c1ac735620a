/*
 * Purchase callbacks for the limited paywall. Success stores the token, SKU, origin screen and a
 * cleared sent flag in Hawk, then schedules a trial check. Errors only schedule the check, and a
 * cancel records an analytics event with the selected SKU.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class TrialPurchaseListener4(
    private val fragment: BuyProVersionLimitedFragment3
) : PaywallActivity.PaywallEventListener {

    override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // -1 only when the fragment has no arguments; arguments without the key give 0.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        Hawk.put("purchase_success_sended", false)
        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
        // Skipped when the fragment is no longer attached to an activity.
        fragment.activity?.applicationContext?.let(
            TrialCheckWorker.Companion::checkTrial
        )
        TimberLogger.logDebug("paymenttch", "onSuccess")
    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let(
            TrialCheckWorker.Companion::checkTrial
        )
    }

    override fun onCancel() {
        fragment.trackEvent("purchase_cancelled", fragment.selectedSku)
    }
}
