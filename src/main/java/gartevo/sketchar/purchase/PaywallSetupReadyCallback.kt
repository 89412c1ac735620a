/*
 * On any paywall result, reruns the gift-box fragment's trySetup on the UI thread and ignores
 * dismiss and load events.
 */
package gartevo.sketchar.purchase

class PaywallSetupReadyCallback(private val fragment: BuyProVersionGiftBoxFragment) : PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        // Nothing runs when the fragment has no activity.
        fragment.activity?.runOnUiThread { fragment.trySetup() }
    }
    override fun onDismiss() {}
    override fun onLoaded(loaded: Boolean) {}
}
