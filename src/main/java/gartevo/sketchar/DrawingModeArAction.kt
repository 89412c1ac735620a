/*
 * Logs an "ar" tap on the drawing-mode popup, collapses the popup, then opens the activity's
 * growth plan code with false.
 */
package gartevo.sketchar

internal class DrawingModeArAction(private val activity: HubActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsHelper.sendOneParamEvent("drawing_mode_popup", "mode_tapped", "ar")
        activity.arBrExpanded.value = false
        activity.openLessonAsGrowthPlan(activity.arbrGrowthPlanCode, false)
    }
}
