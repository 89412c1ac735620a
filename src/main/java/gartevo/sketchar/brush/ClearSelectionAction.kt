/*
 * Ends the lasso selection by turning the tool off, discarding any bucket fill session, then
 * closing the brushes panel.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope

internal class ClearSelectionAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.selectLassoToolAction.setActive(false)
        viewModel.selectLassoToolAction.bucketFillController()?.discardSessionAsync(viewModel.viewModelScope)
        viewModel.openBrushesPanel(false)
    }
}
