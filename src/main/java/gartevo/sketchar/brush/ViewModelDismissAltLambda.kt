/*
 * No-argument callback that calls the view model's openBrushesPanel with false.
 */
package gartevo.sketchar.brush

internal class ViewModelDismissAltLambda(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.openBrushesPanel(false)
    }
}
