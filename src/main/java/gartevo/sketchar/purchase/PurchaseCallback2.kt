/*
 * Reacts to purchase events from the second paywall. A tracked purchase saves its token, SKU and
 * origin, starts a trial check, stores the selected product id and refreshes Products. Errors only
 * start the check, and a cancel logs analytics.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

internal class PurchaseCallback2(
    private val fragment: BuyProVersion2Fragment
) : PaywallActivity.PaywallEventListener {
    override fun onTrack(sku: String, purchaseToken: String) {
        Hawk.put("trial_purchase_token", purchaseToken)
        Hawk.put("trial_purchased_sku", sku)
        // -1 is stored only when arguments are null; a missing key gives getInt's default of 0.
        Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
        Hawk.put("purchase_success_sended", false)
        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")

        fragment.activity?.applicationContext?.let {
            TrialCheckWorker.checkTrial(it)
        }

        // This is the fragment's current selection, not the sku passed in.
        Hawk.put("ersd", fragment.getSelectedProductId())

        Products.update()
        TimberLogger.logDebug("paymenttch", "onSuccess")
    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let {
            TrialCheckWorker.checkTrial(it)
        }
    }

    override fun onCancel() {
        fragment.logAnalyticsEvent("purchase_cancelled", fragment.getSelectedProductId())
    }
}
