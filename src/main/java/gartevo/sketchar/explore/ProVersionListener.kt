/*
 * Handles the banner button: it disables the button and, from a BaseActivity context, opens
 * PaywallActivity, sending no tap event of its own.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.purchase.PaywallActivity

class ProVersionListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        // The 11 is passed through to the paywall unchanged.
        if (view.context is BaseActivity<*>) {
            PaywallActivity.start(view.context as BaseActivity<*>, 11)
        }
    }
}
