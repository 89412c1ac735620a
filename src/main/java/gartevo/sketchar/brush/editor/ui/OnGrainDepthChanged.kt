/*
 * Slider callback that forwards each new value to the view model as a grain-depth edit.
 */
package gartevo.sketchar.brush.editor.ui

internal class OnGrainDepthChanged(
    private val viewModel: BrushEditorViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.update(SetGrainDepth(value))
    }
}
