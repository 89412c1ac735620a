/*
 * Relays only onResult. It sets the offer fragment's priceDone on the UI thread, and is skipped
 * when the fragment has no activity.
 */
package gartevo.sketchar.purchase

class PlayStoreResultRelay(private val fragment: BuyProOfferFragment) : PaywallActivity.PaywallResultListener {
    override fun onResult(result: PaywallActivity.PaywallResult) {
        fragment.activity?.runOnUiThread(fragment::markPriceDone)
    }

    override fun onLoaded(loaded: Boolean) {
    }

    override fun onDismiss() {
    }
}
