/*
 * Click handler that scrolls the purchase screen's main scroll view to its end.
 */
package gartevo.sketchar.purchase

import android.view.View

internal class ScrollToBottomAction(private val fragment: BuyProVersionFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        // The oversized offset is clamped by the scroll view to its bottom.
        fragment.binding.purchasesMainScrollview.scrollTo (0, 1000000)

    }
}
