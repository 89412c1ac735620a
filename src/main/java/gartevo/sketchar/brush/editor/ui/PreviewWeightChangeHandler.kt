/*
 * Turns each new float into a SetPreviewWeightAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class PreviewWeightChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetPreviewWeightAction(value))
}
