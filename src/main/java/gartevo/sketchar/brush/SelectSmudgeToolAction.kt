package gartevo.sketchar.brush

internal class SelectSmudgeToolAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "smudge")
        viewModel.dismissPanels(false)
        viewModel.brushesHelper.toggleSmudge(BrushSelectedCallback(viewModel), true)
        // The next smudge operation starts a new smudge stroke.
        viewModel.surfaceViewHelper.smudgeStrokeStart = true
        // Read after toggleSmudge so the surface and smudgeStrengthState both get the new smudge's
        // strength.
        viewModel.surfaceViewHelper.setSmudgeStrength(viewModel.brushesHelper.smudgeStrength)
        viewModel.smudgeStrengthState.value = viewModel.brushesHelper.smudgeStrength
    }
}
