/*
 * Writes each slider value, unchanged, into the intensityJitter field inside the view model's
 * update block.
 */
package gartevo.sketchar.brush.editor.ui

/**
 * Updates intensity jitter amount.
 */
private class IntensityJitterSliderHandler(
    private val viewModel: BrushEditorViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.update { it.intensityJitter = value }
    }
}
