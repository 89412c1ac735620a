/*
 * Composable lambda object that captures a BoxScope, the view model and the tool state, and on
 * each invocation calls showBottomPanels on that scope with the other two, so the panels are laid
 * out inside the captured box.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.BrushToolState

// Re-runs the instruments popup when its scope recomposes.
internal class InstrumentsPopupContent(
    private val scope: BoxScope,
    private val viewModel: BrushViewModel,
    private val panelState: BrushToolState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        scope.showBottomPanels(
            viewModel,
            panelState
        )
    }
}
