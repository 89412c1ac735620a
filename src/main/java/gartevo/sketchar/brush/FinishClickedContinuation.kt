/*
 * Clears the lasso path and selection, then closes the brushes panel.
 */
package gartevo.sketchar.brush

internal suspend fun BrushViewModel.finishClicked() {
    applyLassoPath(mutableListOf())
    finishLassoSelection()
    selectionHelper.reset()
    openBrushesPanel(false)
}
