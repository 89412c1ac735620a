/*
 * Forwards billing events for PaywallFragment2: a tracked purchase stores the token, SKU and
 * origin in Hawk and starts a trial check, an error only starts the check, and a cancel is logged
 * through the fragment's logEvent.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class TrialPurchaseListener2(private val fragment: PaywallFragment2) : PaywallActivity.PaywallEventListener {

        override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        Hawk.put("purchase_success_sended", false)

        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
        // When the fragment is detached its activity is null, and no trial check is started.
        fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }

        TimberLogger.logDebug("paymenttch", "onSuccess")
    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
    }


    override fun onCancel() {
        fragment.logEvent("purchase_cancelled", fragment.selectedSku)
    }
}
