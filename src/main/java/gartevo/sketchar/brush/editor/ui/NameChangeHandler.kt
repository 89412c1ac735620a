/*
 * Turns each name text edit into a SetNameUpdate applied through the view model.
 */
package gartevo.sketchar.brush.editor.ui

internal class NameChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.update(SetNameUpdate(text))
    }
}
