/*
 * Composable lambda object that captures a BoxScope, the brush size and transparency states and
 * the view model, and on each invocation calls showSizeAndTransparency on that scope with size
 * state, view model and transparency state in that order.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushTransparencyState

// Re-runs the tools panel when its scope recomposes.
internal class ToolsPanelContent(
    private val scope: BoxScope,
    private val brushSizeState: BrushSizeState,
    private val viewModel: BrushViewModel,
    private val brushTransparencyState: BrushTransparencyState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        scope.showSizeAndTransparency(
            brushSizeState,
            viewModel,
            brushTransparencyState
        )
    }
}
