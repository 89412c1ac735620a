/*
 * Reacts to purchase events from the long paywall. A tracked purchase stores its token, SKU and
 * origin in Hawk and starts a trial check. An error only starts that check, and a cancel logs an
 * analytics event.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

internal class LongPurchaseCallback(
    private val fragment: BuyProVersionLongFragment
) : PaywallActivity.PaywallEventListener {
    override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // -1 is stored only when the fragment has no arguments; a bundle without the key gives
        // getInt's default of 0.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        Hawk.put("purchase_success_sended", false)
        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")

        // Skipped when the fragment is detached.
        fragment.activity?.applicationContext?.let {
            TrialCheckWorker.checkTrial(it)
        }

        TimberLogger.logDebug("paymenttch", "onSuccess")
    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let {
            TrialCheckWorker.checkTrial(it)
        }
    }

    override fun onCancel() {
        fragment.logEvent("purchase_cancelled", fragment.selectedSku)
    }
}
