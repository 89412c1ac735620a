/*
 * Slider callback that wraps each new value in a WeightTiltUpdate for the view model.
 */
package gartevo.sketchar.brush.editor.ui

private class WeightTiltSliderCallback(
    private val viewModel: BrushEditorViewModel
) : (Float) -> Unit {

    override fun invoke(value: Float) { viewModel.update(WeightTiltUpdate(value)) }
}
