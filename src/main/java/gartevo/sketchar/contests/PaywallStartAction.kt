/*
 * Shows the activity's wait indicator first, then opens the paywall screen, passing the activity
 * and 46.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.purchase.PaywallActivity

class PaywallStartAction(private val activity: ContestEntryActivity) : () -> Unit {
    override fun invoke() {
        activity.showWait()
        PaywallActivity.startActivity(activity, 46)
    }
}
