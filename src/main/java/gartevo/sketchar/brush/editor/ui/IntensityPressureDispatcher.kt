/*
 * Routes an intensity pressure value into the view model as an IntensityPressureSettingUpdate.
 */
package gartevo.sketchar.brush.editor.ui

internal class IntensityPressureDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(IntensityPressureSettingUpdate(value))
    }
}
