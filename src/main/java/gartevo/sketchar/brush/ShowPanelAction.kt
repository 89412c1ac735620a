/*
 * Closes any open panels first, then shows the brushes panel.
 */
package gartevo.sketchar.brush

internal class ShowPanelAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissPanels(false)
        viewModel.setBrushesPanelVisible(true)
    }
}
