/*
 * When the captured view is Checkable, checks every center button and unchecks every bottom one.
 * It then mirrors the trial switch onto the continue button, and starts the purchase directly when
 * that button is hidden.
 */
package gartevo.sketchar.purchase

import android.view.View
import android.widget.Checkable

internal class CheckSelectionClick(
    private val view: View,
    private val fragment: BuyProVersionFragment,
) : (View) -> Unit {

    override fun invoke(it: View) {
        // Tests the view given at construction, not the clicked view passed to invoke.
        if (view is Checkable) {
            // Throws if centerButton or bottomButton is still null.
            fragment.centerButton!!.forEach {
                if (it is Checkable) it.isChecked = true
            }
            fragment.bottomButton!!.forEach {
                if (it is Checkable) it.isChecked = false
            }
        }
        if (fragment.binding.purchaseTrialSwitch.isChecked) {
            fragment.binding.purchaseContinue.setChecked(true)
        } else {
            fragment.binding.purchaseContinue.setChecked(false)
        }
        if (fragment.binding.purchaseContinue.visibility == View.GONE) {
            fragment.onBuyClickListener.onClick(null)
        }
    }
}
