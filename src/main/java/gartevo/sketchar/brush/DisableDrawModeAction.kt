/*
 * Invoking it asks the view model to close the brushes panel.
 */
package gartevo.sketchar.brush

// Closes the brushes panel.
internal class DisableDrawModeAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.openBrushesPanel(false)
    }
}
