/*
 * Handles purchase events for the offer fragment. A tracked purchase saves the token, the sku and
 * the source screen to Hawk, resets the success-sent flag and starts an immediate trial check. An
 * error only starts the check. A cancel tracks an event for the selected sku.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class PickerPendingHelper(private val fragment: BuyProOfferFragment) : PaywallActivity.PaywallEventListener {
    override fun onTrack(sku: String, purchaseToken: String) {
        // Lưu dữ liệu purchase vừa xảy ra
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // Saves -1 only when the fragment has no arguments; a missing key in existing arguments
        // gives getInt's default instead.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        Hawk.put("purchase_success_sended", false)
        // Enqueue trial check tức thì
        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
        // Returns before the check if the fragment is detached, but the Hawk writes above are
        // already kept.
        TrialCheckWorker.checkTrial(fragment.activity?.applicationContext ?: return)
    }

    override fun onError(sku: String, purchaseToken: String) {
        // Enqueue trial check tức thì
        TrialCheckWorker.checkTrial(fragment.activity?.applicationContext ?: return)
    }


    override fun onCancel() =
        fragment.trackEvent(
            "purchase_cancelled",
            fragment.selectedSku
        )
}
