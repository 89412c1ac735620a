/*
 * When invoked, this no-argument callback hides the loading indicator on the result screen.
 */
package gartevo.sketchar.brushresult

internal class ShareBusyOffLambda(private val activity: BrushResultComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setShowLoading(false);
    }
}
