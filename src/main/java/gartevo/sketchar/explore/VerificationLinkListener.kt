/*
 * Handles the verification card: it disables the tapped view, then, if the context is a
 * BaseActivity, logs the tap and opens the account verification page with BrowserUtils.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.browser.BrowserUtils

class VerificationLinkListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is BaseActivity<*>) {
            (view.context as BaseActivity<*>).sendEvent("features_verification_tapped")
            BrowserUtils.openBrowser(view.context as BaseActivity<*>, "http://drawing-app.example/account-verification")
        }
    }
}
