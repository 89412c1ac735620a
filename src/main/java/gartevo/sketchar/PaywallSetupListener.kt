/*
 * Continues ZeroActivity's startup once the paywall reports a result. Without a network it goes
 * straight to the main activity. Otherwise it loads data, first fetching an install token when
 * none is available. The result value and the other callbacks are ignored.
 */
package gartevo.sketchar

import android.util.Log
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.purchase.PaywallActivity

class PaywallSetupListener(private val activity: ZeroActivity) : PaywallActivity.PaywallResultListener {

    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        Log.d("zerocheck", "6")
        if (!NetworkUtils.isNetworkAvailable(activity.applicationContext)){
            Log.d("zerocheck", "7")
            activity.startMainActivity()
        }
        else if (activity.isInstallTokenAvailable()) {
            Log.d("zerocheck", "8")
            activity.loadData()
        }
        else {
            // Here loadData waits for the token callback.
            activity.getInstallToken {
                Log.d("zerocheck", "9")
                activity.loadData()
            }
        }
    }

    override fun onLoaded(active: Boolean) {

    }

    override fun onDismiss() {
    }
}
