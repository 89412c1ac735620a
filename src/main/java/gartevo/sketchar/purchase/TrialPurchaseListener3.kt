/*
 * Paywall listener for the limited buy fragment. On a tracked purchase it stores the token, SKU
 * and origin in Hawk, resets purchase_success_sended and starts a trial check. Errors only start
 * the check, and a cancel tracks an event with the fragment's time value.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class TrialPurchaseListener3(private val fragment: BuyProVersionLimitedFragment2) : PaywallActivity.PaywallEventListener {


    override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken);
        Hawk.put("trial_purchased_sku", sku);
        // Falls back to -1 when the fragment has no arguments or no extra_from entry.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1);
        Hawk.put(
            "purchase_success_sended", false
        );


        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
        // Skipped when the fragment is no longer attached to an activity.
        fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) };


        TimberLogger.logDebug("paymenttch", "onSuccess");
    }

    override fun onError(sku: String, purchaseToken: String) { fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }}

    override fun onCancel() {
        fragment.trackEvent("purchase_cancelled", fragment.time.value)
    }
}
