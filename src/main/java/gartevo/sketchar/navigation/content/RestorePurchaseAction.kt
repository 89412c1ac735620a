/*
 * Restore purchases click handler. Each call builds a fresh restore action and passes it to
 * debounceClick with the lastClick array; because it is an array, its contents are shared with
 * anything else that holds it.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.purchase.BillingManager

class RestorePurchaseAction(
    private val activity: BaseBaseActivity,
    private val restoreHelper: Array<BillingManager>,
    private val lastClick: LongArray
) : () -> Unit {

    override fun invoke() {
        debounceClick(
            lastClick = lastClick,
            restorePurchasesAction = RestorePurchasesAction(
                activity = activity,
                restoreHelper = restoreHelper
            )
        )
    }
}
