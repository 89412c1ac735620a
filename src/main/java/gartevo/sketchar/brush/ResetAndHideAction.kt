/*
 * Resets the brush with a callback that ignores the chosen brush, then dismisses the panels.
 */
package gartevo.sketchar.brush

/**
 * Сбрасывает кисть и закрывает панели.
 */
internal class ResetAndHideAction(
    private val viewModel: BrushViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.brushesHelper.resetBrush(BrushSelectedHandler3(viewModel), false)
        viewModel.dismissPanels(false)
    }
}
