/*
 * Turns each new float into a SetWeightSpeedAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class WeightSpeedChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetWeightSpeedAction(value))
}
