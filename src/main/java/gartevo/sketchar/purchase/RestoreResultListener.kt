/*
 * Shows the outcome of a restore. Both the billing setup callback and the paywall result callback
 * funnel into a single check of boughtState on the UI thread, which toasts success or error.
 */
package gartevo.sketchar.purchase

import android.widget.Toast
import gartevo.sketchar.application.BaseFragment
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.boughtState

class RestoreResultListener(private val fragment: BaseFragment<*>) : PaywallActivity.onPlayStoreResult,
    PaywallActivity.PaywallResultListener {
    /**
     * The setup result counts as restore finished whether or not setup succeeded, and the outcome
     * comes only from boughtState.
     */
    override fun onSetupResult(setupIsOk: PaywallActivity.BillingSetupResult) = onRestoreFinished()

    /** The same signal from BillingManager.loadPurchasedItems. */
    override fun onResult(result: PaywallActivity.PaywallResult) = onRestoreFinished()

    private fun onRestoreFinished() {
        // Nothing is shown if the fragment is no longer attached to an activity.
        fragment.activity?.runOnUiThread {
            if (boughtState.value) {
                // On success the fragment is closed, except inside HubActivityV2.
                if (fragment.activity !is HubActivityV2) {
                    fragment.onBackPressed()
                }
                Toast.makeText(fragment.activity, R.string.purchase_restore_successful, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(fragment.activity, R.string.error, Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun onPricesLoaded() {}
    override fun onTokenLoaded(tokenLoaded: Boolean) {}
    override fun onLoaded(active: Boolean) {}
    override fun onDismiss() {}
}
