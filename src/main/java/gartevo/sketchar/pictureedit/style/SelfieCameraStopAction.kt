/*
 * Action that, when invoked, has the activity request camera permission.
 */
package gartevo.sketchar.pictureedit.style

private class SelfieCameraStopAction(
    private val activity: SelfieCameraActivity,
) : () -> Unit {
    override fun invoke() {
        activity.requestCameraPermission()
    }
}
