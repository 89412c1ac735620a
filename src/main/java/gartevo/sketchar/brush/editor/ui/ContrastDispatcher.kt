/*
 * Routes a contrast value into the view model as a ContrastSettingUpdate.
 */
package gartevo.sketchar.brush.editor.ui

internal class ContrastDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(ContrastSettingUpdate(value))
    }
}
