/*
 * When invoked, this no-argument callback switches off the result screen's loading indicator.
 */
package gartevo.sketchar.brushresult

internal class ContestUploadFailureCallback(private val activity: BrushResultComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setShowLoading(false);
    }
}
