/*
 * Handles trial purchase results on a FeatureBasedPaywallFragment. On success it stores the token,
 * sku, source screen and a reset sent flag in Hawk, then starts TrialCheckWorker.checkTrial. An
 * error also starts checkTrial, and a cancel is only tracked.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class TrialPurchaseListener(private val fragment: FeatureBasedPaywallFragment):
    PaywallActivity.PaywallEventListener {
    override fun onTrack(sku: String, purchaseToken: String) {
        // All four Hawk writes finish before checkTrial is started below.
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // -1 is stored only when the fragment has no arguments. A Bundle without extra_from gives
        // getInt's default of 0.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        // Resets the sent flag to false for this new purchase.
        Hawk.put("purchase_success_sended",false)
        TimberLogger.logDebug("TrialCheckWorker","checkTrial start onTrial")
        fragment.activity?.applicationContext?.let { context ->
            TrialCheckWorker.checkTrial(context)
        }
        TimberLogger.logDebug("paymenttch","onSuccess")
    }

    override fun onCancel() {
        fragment.trackEvent("purchase_cancelled", fragment.selectedSku)
    }

    /**
     * Runs the same trial check as a success, even though no purchase details are stored here.
     */
    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let { context ->
            TrialCheckWorker.checkTrial(context)
        }
    }
}
