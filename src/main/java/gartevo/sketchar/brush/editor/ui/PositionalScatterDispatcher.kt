/*
 * Routes a positional scatter value into the view model as a PositionalScatterSettingUpdate.
 */
package gartevo.sketchar.brush.editor.ui

internal class PositionalScatterDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(PositionalScatterSettingUpdate(value))
    }
}
