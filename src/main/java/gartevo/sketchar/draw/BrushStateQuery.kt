/*
 * Reports whether the view model's opacity panel state is marked visible, reading the state's
 * current value on every call.
 */
package gartevo.sketchar.draw

class BrushStateQuery(private val activity: DrawBaseActivity) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val viewModel = activity.viewModel
        return viewModel.opacityPanelState.value.visibility
    }
}
