/*
 * Routes a spacing value into the view model as a SpacingSettingUpdate.
 */
package gartevo.sketchar.brush.editor.ui

internal class SpacingDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(SpacingSettingUpdate(value))
    }
}
