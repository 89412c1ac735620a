/*
 * When a paywall result is not ok, shows the activity's error alert with its errorMessage; load
 * and dismiss events are ignored.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.application.BaseActivity

internal class PaywallErrorListener(private val activity: BaseActivity<*>) :
    PaywallActivity.PaywallResultListener {
    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        if (!setupIsOk.isOk) activity.alertError(setupIsOk.errorMessage)
    }

    override fun onLoaded(loaded: Boolean) {}

    override fun onDismiss() {}
}
