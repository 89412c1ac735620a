package gartevo.sketchar.brush

internal class SelectSmudgeToolAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.logEvent("project_canvas_tools_tapped", "tools_type", "smudge")
        viewModel.dismissPanels(false)
        viewModel.brushesHelper.selectSmudge(BrushSelectedCallback(viewModel), true)
        viewModel.surfaceViewHelper.switchToSmudge()
        // Read after selectSmudge so the surface and _smudgeStrength both get the new smudge's
        // strength.
        viewModel.surfaceViewHelper.setSmudgeStrength(viewModel.brushesHelper.smudgeStrength)
        viewModel._smudgeStrength.value = viewModel.brushesHelper.smudgeStrength
    }
}
