/*
 * Click action that calls setTaking(false) on the captured activity.
 */
package gartevo.sketchar.pictureedit.style

internal class SelfieCameraHidePanelAction(private val activity: SelfieCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.setTaking(false)
    }
}
