/*
 * A no-argument callback that finishes the held SelfieCameraActivity when invoked.
 */
package gartevo.sketchar.pictureedit.style

internal class FinishActivityAction(
    private val activity: SelfieCameraActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
