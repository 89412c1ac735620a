/*
 * Forwards any setup result to BuyProVersionLongFragment.updateUi on the UI thread, ignoring the
 * outcome; the other two callbacks do nothing.
 */
package gartevo.sketchar.purchase

class SetupResultRelay(private val fragment: BuyProVersionLongFragment) :
    PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        fragment.activity?.runOnUiThread { fragment.updateUi() }
    }

    override fun onLoaded(isSuccessful: Boolean) {
    }

    override fun onDismiss() {
    }
}
