package gartevo.sketchar.purchase

internal class SetupResultListener2(
    private val fragment: BuyProVersionLimitedFragment2,
) : PaywallActivity.PaywallResultListener {

    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        // startSetup runs on the UI thread and is skipped once the fragment is detached.
        fragment.activity?.runOnUiThread {
            fragment.startSetup()
        }
    }

    override fun onLoaded(productsLoaded: Boolean) {}

    override fun onDismiss() {}
}
