/*
 * Writes each toggle state into the nested grainControl.offsetJitter flag through the view model's
 * update block.
 */
package gartevo.sketchar.brush.editor.ui

/**
 * Updates grain offset jitter.
 */
private class OffsetJitterToggleHandler(
    private val viewModel: BrushEditorViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.update { it.grainControl.offsetJitter = enabled }
    }
}
