/*
 * Turns each new float into a SetWeightJitterAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class WeightJitterChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetWeightJitterAction(value))
}
