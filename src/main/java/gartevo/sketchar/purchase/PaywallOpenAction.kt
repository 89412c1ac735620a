/*
 * On click, reloads purchased items, and PaywallSetupListener2 then reapplies the paywall config.
 */
package gartevo.sketchar.purchase

import android.view.View

internal class PaywallOpenAction(private val fragment: BuyProVersion2Fragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        val listener = PaywallSetupListener2(fragment)
        fragment.helper.loadPurchasedItems(listener)


    }
}
