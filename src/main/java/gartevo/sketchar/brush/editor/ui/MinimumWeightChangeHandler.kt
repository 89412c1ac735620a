/*
 * Turns each new float into a SetMinimumWeightAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class MinimumWeightChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetMinimumWeightAction(value))
}
