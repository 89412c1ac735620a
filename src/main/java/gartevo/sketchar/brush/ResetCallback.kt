package gartevo.sketchar.brush

class ResetCallback(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    /**
     * Holds no state: resets onTouchCanvasHelper and hands the new renderer the canvas's layers.
     */
    override fun invoke() {
        viewModel.onTouchCanvasHelper.reset()
        viewModel.surfaceViewHelper.loadLayers(viewModel.allLayersState.value)
    }
}
