/*
 * Turns each new float into a SetDefaultWeightAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class DefaultWeightChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetDefaultWeightAction(value))
}
