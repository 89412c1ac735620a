/*
 * Turns each new float into a SetDefaultIntensityAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class DefaultIntensityChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetDefaultIntensityAction(value))
}
