/*
 * Turns each new float into a SetMaximumWeightAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class MaximumWeightChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetMaximumWeightAction(value))
}
