package gartevo.sketchar.brush

// Eraser tool tap: logs the tap, closes the panels and switches to the eraser.
internal class EraserToolTapAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        // Logged before anything else, so the tap is recorded even if selection fails.
        viewModel.analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "eraser")
        viewModel.dismissPanels(false)
        viewModel.brushesHelper.toggleEraser(BrushSelectedHandler(viewModel), true)
    }
}
