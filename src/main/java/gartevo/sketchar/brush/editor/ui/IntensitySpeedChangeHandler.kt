/*
 * Turns each new float into a SetIntensitySpeedAction and passes it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class IntensitySpeedChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) = viewModel.update(SetIntensitySpeedAction(value))
}
