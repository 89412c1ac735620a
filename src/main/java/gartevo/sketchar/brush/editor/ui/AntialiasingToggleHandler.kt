/*
 * Copies each toggle state straight into the antialiasing field through the view model's update
 * block.
 */
package gartevo.sketchar.brush.editor.ui

/**
 * Updates antialiasing.
 */
private class AntialiasingToggleHandler(
    private val viewModel: BrushEditorViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.update { it.antialiasing = enabled }
    }
}
