/*
 * Passes only the setup outcome to the fragment's setSetupIsOk. Load and dismiss events are
 * ignored.
 */
package gartevo.sketchar.purchase

internal class PaywallSetupListener(
    private val fragment: BuyProVersionFragment,
) : PaywallActivity.PaywallResultListener {

    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        fragment.setSetupIsOk(setupIsOk.isOk)
    }

    override fun onLoaded(productsLoaded: Boolean) {}

    override fun onDismiss() {}
}
