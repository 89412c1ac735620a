/*
 * Forwards each slider value, unchanged, into the angle field through the view model's update
 * block.
 */
package gartevo.sketchar.brush.editor.ui

/**
 * Updates brush rotation angle.
 */
private class AngleSliderHandler(
    private val viewModel: BrushEditorViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.update { it.angle = value }
    }
}
