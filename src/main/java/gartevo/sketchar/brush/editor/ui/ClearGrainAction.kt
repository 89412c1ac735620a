/*
 * Zero-argument callback that asks the view model to clear the brush's grain image.
 */
package gartevo.sketchar.brush.editor.ui

internal class ClearGrainAction(
    private val viewModel: BrushEditorViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.update(ClearGrainImage)
    }
}
