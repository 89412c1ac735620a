/*
 * Any setup result reruns retrySetup on the UI thread if the fragment still has an activity; load
 * and dismiss events are ignored.
 */
package gartevo.sketchar.purchase

class ProButtonSetupResultListener(private val fragment: ProButtonPaywallFragment) : PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        fragment.activity?.runOnUiThread(fragment::retrySetup)
    }

    override fun onLoaded(loaded: Boolean) {}

    override fun onDismiss() {}
}
