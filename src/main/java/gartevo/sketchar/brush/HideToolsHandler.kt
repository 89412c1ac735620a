/*
 * Closes the brushes panel by passing false to openBrushesPanel.
 */
package gartevo.sketchar.brush

internal class HideToolsHandler(
    private val viewModel: BrushViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.openBrushesPanel(false)
    }
}
