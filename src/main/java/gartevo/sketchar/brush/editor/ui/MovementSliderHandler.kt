/*
 * Sets movement on the nested grainControl object, not a top-level field, through the view model's
 * update block.
 */
package gartevo.sketchar.brush.editor.ui

/**
 * Updates grain movement.
 */
private class MovementSliderHandler(
    private val viewModel: BrushEditorViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.update { it.grainControl.movement = value }
    }
}
