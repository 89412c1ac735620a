/*
 * Routes a grain zoom value into the view model as a GrainZoomSettingUpdate.
 */
package gartevo.sketchar.brush.editor.ui

internal class GrainZoomDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(GrainZoomSettingUpdate(value))
    }
}
