/*
 * Handles paywall purchase events for the gift-box fragment. A tracked purchase stores its token,
 * sku and source in Hawk and starts the trial check. An error only starts the check, and a cancel
 * logs an analytics event.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.logDebug

class PaywallPurchaseListener(private val fragment: BuyProVersionGiftBoxFragment) :
    PaywallActivity.PaywallEventListener {

    override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // Stores -1 only when the fragment has no arguments; a bundle without extra_from yields 0.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        Hawk.put("purchase_success_sended", false)
        logDebug("TrialCheckWorker", "checkTrial start onTrial")
        fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
    }

    override fun onCancel() {
        fragment.trackEvent("purchase_cancelled", fragment.selectedSku)
    }
}
