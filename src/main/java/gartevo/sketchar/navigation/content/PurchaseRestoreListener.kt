/*
 * Paywall listener that shows a short toast after a restore: the restore-success string when the
 * result is ok, and the generic error string otherwise.
 */
package gartevo.sketchar.navigation.content

import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.purchase.PaywallActivity

class PurchaseRestoreListener(
    private val activity: BaseBaseActivity,
)
    : PaywallActivity.PaywallResultListener
{
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        Toast.makeText(
            activity.applicationContext,
            if (setupIsOk.isOk) R.string.purchase_restore_successful else R.string.error,
            Toast.LENGTH_SHORT
        ).show()
    }

    // Loading and dismissal events are ignored, so only the result gives feedback.
    override fun onLoaded(loaded: Boolean) {
    }

    override fun onDismiss() {
    }
}
