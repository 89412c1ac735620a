package gartevo.sketchar.purchase

import android.widget.Toast
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.boughtState

/**
 * Uses onSetupResult as the restore-finished signal. It ignores the argument and reads boughtState
 * instead.
 */
class RestoreResultListener(private val fragment: BuyProVersionV35Fragment) : PaywallActivity.onPlayStoreResult {
    override fun onSetupResult(setupIsOk: PaywallActivity.BillingSetupResult) {
        // Runs on the UI thread because it shows a Toast. If the fragment has no activity, nothing
        // happens.
        fragment.activity?.runOnUiThread {
            if (boughtState.value) {
                // Inside HubActivity the paywall stays open, and elsewhere it is closed.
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
}
