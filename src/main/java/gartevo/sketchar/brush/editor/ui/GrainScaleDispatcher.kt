/*
 * Routes a grain scale value into the view model as a GrainScaleSettingUpdate.
 */
package gartevo.sketchar.brush.editor.ui

internal class GrainScaleDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(GrainScaleSettingUpdate(value))
    }
}
