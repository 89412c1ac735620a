/*
 * Handles results of a star-pack purchase on a LongPaywallFragment. A success sets the star count
 * parsed from the sku, tracks the event and sends the purchase from the fragment's lifecycleScope.
 * A cancel is tracked, and an error starts a trial check.
 */
package gartevo.sketchar.purchase

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger

/**
 * Listener for Star pack purchases.
 */
class StarPurchaseListener(private val fragment: LongPaywallFragment) : PaywallActivity.PaywallEventListener {
    override fun onTrack(sku: String, purchaseToken: String) {
        // Takes the text after the sku's last dot as the star count, so "pack.stars.50" gives 50.
        // A non-numeric suffix throws NumberFormatException.
        fragment.starsHelper.setStarCount(sku.substringAfterLast(".").toInt())
        // The event uses the fragment's selectedSku, not the sku passed in.
        fragment.trackEvent("purchase_success", fragment.selectedSku)
        TimberLogger.logDebug("sendStarPurchase", "in ontrial")
        // The send runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            fragment.sendStarPurchase(purchaseToken, sku)
        }
    }

    override fun onCancel() {
        fragment.trackEvent("purchase_cancelled", fragment.selectedSku)
    }

    override fun onError(sku: String, purchaseToken: String) {
        fragment.activity?.applicationContext?.let { context ->
            TrialCheckWorker.checkTrial(context)
        }
    }
}
