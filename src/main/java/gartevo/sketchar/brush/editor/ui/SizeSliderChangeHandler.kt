/*
 * Sends each slider value to the view model as a SizeChanged event, without clamping.
 */
package gartevo.sketchar.brush.editor.ui

private class SizeSliderChangeHandler(private val viewModel: BrushEditorViewModel) :
    (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.update(BrushEditorEvent.SizeChanged(value))
    }
}
