package gartevo.sketchar.brush

class ResetCallback(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    /**
     * Holds no state and only forwards to onTouchCanvasHelper.
     */
    override fun invoke() {
        viewModel.onTouchCanvasHelper.reset()
    }
}
