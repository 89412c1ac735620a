/*
 * When the paywall reports a result, reapplies the config on the UI thread, ok or not; load and
 * dismiss events do nothing.
 */
package gartevo.sketchar.purchase

internal class PaywallSetupListener2(private val fragment: BuyProVersion2Fragment) : PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        val activity = fragment.activity
        // A fragment with no activity drops the result.
        if (activity != null) {
            activity.runOnUiThread { fragment.applyAdaptyConfig() }
        }
    }

    override fun onLoaded(isProduct: Boolean) {

    }

    override fun onDismiss() {

    }
}
