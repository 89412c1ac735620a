package gartevo.sketchar.purchase

internal class PaywallSetupListener3(private val fragment: BuyProLimitedFragment) :
    PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        // The result is ignored. startSetup runs on the UI thread and is skipped when the
        // fragment has no activity.
        fragment.activity?.runOnUiThread(Runnable { fragment.startSetup() })
    }

    override fun onLoaded(loaded: Boolean) {}

    override fun onDismiss() {}
}
