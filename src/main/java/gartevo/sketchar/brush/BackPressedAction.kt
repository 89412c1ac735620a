/*
 * Applies an empty lasso path, ends lasso selection, clears the selection helper and closes the
 * brushes panel.
 */
package gartevo.sketchar.brush

class BackPressedAction(private val viewModel: BrushViewModel) {

    suspend fun run() {
        viewModel.applyLassoPath(ArrayList())
        viewModel.finishLassoSelection()
        viewModel.mSelectionHelper.clear()
        viewModel.openBrushesPanel(false)
    }

}
