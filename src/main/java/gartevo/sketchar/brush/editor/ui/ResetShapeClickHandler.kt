/*
 * Sends the ResetShapeAction singleton to viewModel.update on each click.
 */
package gartevo.sketchar.brush.editor.ui

private class ResetShapeClickHandler(private val viewModel: BrushEditorViewModel) : () -> Unit {
    override fun invoke() = viewModel.update(ResetShapeAction)
}
