/*
 * Handles a bucket tool tap by logging the analytics event, closing open panels and then putting
 * canvas touch handling into bucket mode.
 */
package gartevo.sketchar.brush

internal class BucketToolSelectedLambda(private val viewModel: BrushViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "bucket")
        viewModel.dismissPanels(false)
        viewModel.onTouchCanvasHelper.setBucketMode(true)
    }
}
