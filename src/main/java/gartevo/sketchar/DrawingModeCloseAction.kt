/*
 * Logs a "close" tap and collapses the drawing-mode popup without opening anything.
 */
package gartevo.sketchar

internal class DrawingModeCloseAction(private val activity: HubActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsHelper.sendOneParamEvent("drawing_mode_popup", "mode_tapped", "close")
        activity.arBrExpanded.value = false
    }
}
