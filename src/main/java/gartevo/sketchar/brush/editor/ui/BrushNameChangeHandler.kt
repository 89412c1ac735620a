/*
 * Wraps each text edit in a SetDescriptionUpdate and sends it to viewModel.update.
 */
package gartevo.sketchar.brush.editor.ui

private class BrushNameChangeHandler(
    private val viewModel: BrushEditorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.update(SetDescriptionUpdate(value))
}
