/*
 * No-argument callback that calls finishLoading on the activity's view model.
 */
package gartevo.sketchar.brush

internal class BrushActivityCallbackLambda(private val activity: BrushComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.finishLoading()
    }
}
