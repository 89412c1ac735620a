/*
 * Writes each slider value, unchanged, into the angleDynamics field inside the view model's update
 * block.
 */
package gartevo.sketchar.brush.editor.ui

/**
 * Updates angle dynamics amount.
 */
private class AngleDynamicsSliderHandler(
    private val viewModel: BrushEditorViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.update { it.angleDynamics = value }
    }
}
