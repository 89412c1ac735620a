/*
 * Refreshes a LongPaywallFragment's sale offers on the UI thread after each paywall result;
 * nothing runs once the fragment has no activity.
 */
package gartevo.sketchar.purchase

class PaywallStateListener(private val longPaywallFragment: LongPaywallFragment) : PaywallActivity.PaywallResultListener {
    override fun onLoaded(isLoaded: Boolean) {

    }

    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        longPaywallFragment.activity?.runOnUiThread(longPaywallFragment::updateSaleOffers)
    }

    override fun onDismiss() {

    }
}
