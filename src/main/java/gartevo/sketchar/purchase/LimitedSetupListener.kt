/*
 * Whenever the paywall reports a result, restarts the limited fragment's setup on the UI thread,
 * ok or not; load and dismiss events are ignored.
 */
package gartevo.sketchar.purchase

internal class LimitedSetupListener(private val fragment: BuyProVersionLimitedFragment3) : PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        val activity = fragment.activity
        // A fragment with no activity drops the result.
        if (activity != null) {
            activity.runOnUiThread { fragment.startAdaptySetup() }
        }
    }

    override fun onLoaded(isProduct: Boolean) {

    }

    override fun onDismiss() {

    }
}
