/*
 * Callback that sets the activity's cameraGranted value to true.
 */
package gartevo.sketchar.brushresult

internal class SetBooleanStateAction(
    val activity: BrushResultComposeActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.cameraGranted.value = true
    }
}
