/*
 * Paywall listener for the hub that ignores load and dismiss events. On a result it asks the
 * session helper to show an offer that is due.
 */
package gartevo.sketchar.navigation

import kotlin.jvm.internal.Ref
import gartevo.sketchar.purchase.PaywallActivity

class PaywallSetupCallback(
    private val offersChecked: Ref.BooleanRef,
    private val activity: HubActivityV2
) : PaywallActivity.PaywallResultListener {
    override fun onLoaded(
        loaded: Boolean
    ) {
    }

    override fun onDismiss() {
    }

    override fun onResult(
        setupIsOk: PaywallActivity.PaywallResult
    ) {
        // Handle the result of the paywall setup

        val activity: HubActivityV2 = activity 
        // Any result value triggers this. The shared flag allows it once, and a finishing or
        // destroyed activity is skipped without setting the flag, so a later result can still try.
        if (!offersChecked.element && !(activity).isFinishing() && !(activity).isDestroyed()) {
            val activity2: HubActivityV2 = activity 
            offersChecked.element = true
            activity2.sessionHelper.showOfferIfDue(activity2)
        }
    }
}
