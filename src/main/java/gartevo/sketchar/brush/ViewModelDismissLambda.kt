/*
 * Callback that, when invoked, calls openBrushesPanel on the view model with false.
 */
package gartevo.sketchar.brush

internal class ViewModelDismissLambda(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.openBrushesPanel(false)
    }
}
