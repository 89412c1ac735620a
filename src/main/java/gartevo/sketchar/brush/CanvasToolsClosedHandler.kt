/*
 * Handles closing the canvas tools: first logs a tools-tapped analytics event tagged
 * sketch_opacity, then dismisses panels with false and hides the opacity panel, in that order.
 */
package gartevo.sketchar.brush

internal class CanvasToolsClosedHandler(
    private val viewModel: BrushViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped",
            "tools_type",
            "sketch_opacity",
        )
        viewModel.dismissPanels(false)
        viewModel.hideOpacityPanel()
    }
}
