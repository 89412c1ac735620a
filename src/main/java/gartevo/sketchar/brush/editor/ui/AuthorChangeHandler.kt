/*
 * Turns each author text edit into a SetAuthorUpdate applied through the view model.
 */
package gartevo.sketchar.brush.editor.ui

internal class AuthorChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.update(SetAuthorUpdate(text))
    }
}
