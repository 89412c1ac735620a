/*
 * On any paywall result, reruns the long fragment's retrySetup on the UI thread and ignores
 * dismiss and load events.
 */
package gartevo.sketchar.purchase

class PaywallSetupRelay(private val fragment: BuyProVersionLongFragment2) : PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        fragment.activity?.runOnUiThread { fragment.retrySetup() }
    }
    override fun onDismiss() {}
    override fun onLoaded(loaded: Boolean) {}
}
