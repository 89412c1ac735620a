/*
 * Routes a weight pressure value into the view model as a WeightPressureSettingUpdate.
 */
package gartevo.sketchar.brush.editor.ui

internal class WeightPressureDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(WeightPressureSettingUpdate(value))
    }
}
