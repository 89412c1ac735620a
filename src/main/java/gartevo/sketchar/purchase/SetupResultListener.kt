/*
 * Any setup result reruns trySetup on the UI thread if the fragment still has an activity; load
 * and dismiss callbacks do nothing.
 */
package gartevo.sketchar.purchase

class SetupResultListener(private val fragment: PaywallFragment2) : PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        fragment.activity?.runOnUiThread(fragment::trySetup)
    }

    override fun onLoaded(loaded: Boolean) {}

    override fun onDismiss() {}
}
