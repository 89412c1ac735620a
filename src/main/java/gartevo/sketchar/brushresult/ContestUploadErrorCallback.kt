/*
 * When invoked, this no-argument callback turns off the result screen's loading indicator.
 */
package gartevo.sketchar.brushresult

internal class ContestUploadErrorCallback(private val activity: BrushResultComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setShowLoading(false);
    }
}
