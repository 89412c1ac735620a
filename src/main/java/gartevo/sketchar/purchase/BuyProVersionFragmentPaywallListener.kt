/*
 * Passes paywall events to BuyProVersionFragment: a result sets setupIsOk from isOk, and a result
 * or a dismissal then requests a layout refresh; onLoaded does nothing.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.base.TimberLogger

internal class BuyProVersionFragmentPaywallListener(private val fragment: BuyProVersionFragment) :
    PaywallActivity.PaywallResultListener {

    override fun onResult(result: PaywallActivity.PaywallResult) {
        TimberLogger.logDebug("BuyProVersionFragment", result.toString())
        fragment.setSetupIsOk(result.isOk)
        fragment.postLayoutRefresh()
    }

    override fun onLoaded(loaded: Boolean) {}

    override fun onDismiss() {
        fragment.postLayoutRefresh()
    }
}
