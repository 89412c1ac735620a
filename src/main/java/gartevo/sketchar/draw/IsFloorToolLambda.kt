/*
 * Returns true only while the view model's ARModeState equals "floor".
 */
package gartevo.sketchar.draw

internal class IsFloorToolLambda(
    private val activity: DrawBaseActivity
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return activity.viewModel.ARModeState.value == "floor"
    }
}
