/*
 * Closes the open panels, then enables the tools panel again through settingsHelper.
 */
package gartevo.sketchar.brush

internal class DismissAndEnableToolsLambda(private val viewModel: BrushViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.dismissPanels(false)
        viewModel.settingsHelper.toolsPanel().setEnabled(true)
    }
}
