/*
 * Relays billing events for a paywall fragment: a tracked purchase saves the token, SKU and origin
 * in Hawk and then starts a trial check, an error only starts the check, and a cancel is logged
 * through the fragment.
 */
package gartevo.sketchar.purchase

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class FragmentTrialPurchaseListener(private val fragment: ProButtonPaywallFragment) : PaywallActivity.PaywallEventListener {
        override fun onTrack(sku: String, purchaseToken: String) {
            Hawk.put("trial_purchase_token", purchaseToken)
            Hawk.put("trial_purchased_sku", sku)
            // With no fragment arguments the origin is -1, but with arguments that lack
            // "extra_from" getInt yields 0.
            Hawk.put("trial_purchased_from", fragment.arguments?.getInt("extra_from") ?: -1)
            Hawk.put("purchase_success_sended", false)
    
            TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
            fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
    
            TimberLogger.logDebug("paymenttch", "onSuccess")
        }
    
        override fun onError(sku: String, purchaseToken: String) {
            fragment.activity?.applicationContext?.let { TrialCheckWorker.checkTrial(it) }
        }
    
    
        override fun onCancel() {
            fragment.logPurchaseEvent("purchase_cancelled", fragment.selectedSku)
        }
    }
