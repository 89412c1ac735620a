/*
 * Click handler that logs the AR choice in the drawing-mode popup, then asks a NewsItemListener
 * host to open the unit with false.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.main.NewsItemListener

internal class ArModeTapAction(
    private val fragment: ARBRSelectFragment,
    private val growthPlanCode: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsHelper.trackParamEvent("drawing_mode_popup", "mode_tapped", "ar")
        (fragment.activity as? NewsItemListener)?.onItemToggled(growthPlanCode, false)
    }
}
