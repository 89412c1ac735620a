/*
 * Wraps a float value in FloatSettingUpdate and applies it to the settings through
 * viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

internal class SetFloatActionDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        viewModel.update(FloatSettingUpdate(value))
    }
}
