/*
 * Hides the brushes panel by calling openBrushesPanel with false.
 */
package gartevo.sketchar.brush

internal class HidePanelLambda(private val viewModel: BrushViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openBrushesPanel(false)
    }
}
