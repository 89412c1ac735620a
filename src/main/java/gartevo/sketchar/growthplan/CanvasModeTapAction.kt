/*
 * Click handler that logs the canvas choice in the drawing-mode popup, then asks a
 * NewsItemListener host to open the unit with true.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.main.NewsItemListener

internal class CanvasModeTapAction(
    private val fragment: ARBRSelectFragment,
    private val growthPlanCode: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsHelper.trackParamEvent("drawing_mode_popup", "mode_tapped", "canvas")
        (fragment.activity as? NewsItemListener)?.onItemToggled(growthPlanCode, true)
    }
}
