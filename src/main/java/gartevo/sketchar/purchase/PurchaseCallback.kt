/*
 * Handles paywall purchase events for BuyProVersionInvestFragment. A tracked purchase stores its
 * token, sku and origin in Hawk, resets purchase_success_sended and starts
 * TrialCheckWorker.checkTrial. An error only starts the check, and a cancel sends
 * purchase_cancelled with selectedSku.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class PurchaseCallback(private val fragment: BuyProVersionInvestFragment) : PaywallActivity.PaywallEventListener {
    override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // Stores -1 only when arguments is null. A Bundle without extra_from yields 0.
        Hawk.put(
            "trial_purchased_from",
            fragment.arguments?.getInt("extra_from") ?: -1
        )
        Hawk.put("purchase_success_sended", false)

        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
        fragment.activity?.applicationContext?.let { appContext ->
            TrialCheckWorker.checkTrial(appContext)
        }
        TimberLogger.logDebug("paymenttch", "onSuccess")


    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let { ctx ->
            TrialCheckWorker.checkTrial(ctx)
        }
    }

    override fun onCancel() {
        fragment.sendPurchaseEvent("purchase_cancelled", fragment.selectedSku)
    }
}
