package gartevo.sketchar.purchase

internal class PaywallSetupListener3(private val fragment: BuyProVersionBlackFridayFragment) :
    PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        // The result is ignored. setupComplete runs on the UI thread and is skipped when the
        // fragment has no activity.
        fragment.activity?.runOnUiThread(Runnable { fragment.setupComplete() })
    }

    override fun onLoaded(loaded: Boolean) {}

    override fun onDismiss() {}
}
