/*
 * Opens PaywallActivity with a fixed argument when the held context is an Activity; for any other
 * context it does nothing.
 */
package gartevo.sketchar.learn.ui

import android.app.Activity
import android.content.Context
import gartevo.sketchar.purchase.PaywallActivity

internal class OpenPaywallLambda(
    private val ctx: Context,
) : () -> Unit {
    override fun invoke() {
        (ctx as? Activity)?.let { activity ->
            PaywallActivity.start(activity, 26)
        }
    }
}
