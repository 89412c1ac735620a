/*
 * Inverse of the center selection: unchecks every Checkable center button, checks the bottom ones,
 * and clears the continue button and trial switch. When the continue button is hidden, the click
 * starts the purchase itself.
 */
package gartevo.sketchar.purchase

import android.view.View
import android.widget.Checkable

internal class ResetSelectionClick(
    private val fragment: BuyProVersionFragment,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Throws if centerButton or bottomButton is still null.
        fragment.centerButton!!.forEach {
            if (it is Checkable) it.isChecked = false
        }

        fragment.bottomButton!!.forEach {
            if (it is Checkable) it.isChecked = true
        }

        fragment.binding.purchaseContinue.setChecked(false)
        fragment.binding.purchaseTrialSwitch.setChecked(false)
        if (fragment.binding.purchaseContinue.visibility == View.GONE) {
            fragment.onBuyClickListener.onClick(null)
        }
    }
}
