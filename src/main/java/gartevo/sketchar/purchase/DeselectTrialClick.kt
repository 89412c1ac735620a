/*
 * Unselects the top product; with exactly two products it also calls applySwitchState(true).
 */
package gartevo.sketchar.purchase

import android.view.View

internal class DeselectTrialClick(
    private val fragment: BuyProVersion2Fragment,
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.setTopProductSelected(false)
        if (fragment.productList?.size == 2) {
            fragment.applySwitchState(true)
        }
    }
}
