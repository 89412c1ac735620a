/*
 * Logs a "canvas" tap, collapses the drawing-mode popup, then opens the activity's growth plan
 * code with true as the second argument.
 */
package gartevo.sketchar

internal class DrawingModeCanvasAction(private val activity: HubActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsHelper.sendOneParamEvent("drawing_mode_popup", "mode_tapped", "canvas")
        activity.arBrExpanded.value = false
        activity.openLessonAsGrowthPlan(activity.arbrGrowthPlanCode, true)
    }
}
