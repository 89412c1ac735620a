/*
 * Passes each slider value, unchanged, into the rotationalScatter field through the view model's
 * update block.
 */
package gartevo.sketchar.brush.editor.ui

/**
 * Updates rotational scatter amount.
 */
private class RotationalScatterSliderHandler(
    private val viewModel: BrushEditorViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.update { it.rotationalScatter = value }
    }
}
