/*
 * Restores purchases by creating a fresh BillingManager for the activity and asking it to load
 * purchased items into a PurchaseRestoreListener.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.purchase.BillingManager

internal class RestorePurchasesAction(
    private val activity: BaseBaseActivity?,
    private val restoreHelper: Array<BillingManager?>,
) : () -> Unit {
    override fun invoke() {
        // With no activity there is nothing to bind billing to, so the call returns without
        // touching the holder.
        val baseBaseActivity = activity ?: return
        // Slot 0 of the shared array holds the current manager. The previous one is released
        // before it is replaced, so repeated calls keep just one manager in the slot.
        restoreHelper[0]?.release()
        restoreHelper[0] = BillingManager(baseBaseActivity, null)
        restoreHelper[0]?.loadPurchasedItems(PurchaseRestoreListener(baseBaseActivity))
    }
}
