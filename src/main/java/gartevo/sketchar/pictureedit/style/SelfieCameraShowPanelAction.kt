/*
 * Action that calls setCameraGranted(true) on the captured activity.
 */
package gartevo.sketchar.pictureedit.style

internal class SelfieCameraShowPanelAction(private val activity: SelfieCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.setCameraGranted(true)
    }
}
