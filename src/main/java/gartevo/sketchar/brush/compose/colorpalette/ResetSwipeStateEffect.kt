/*
 * Logs a debug line, then dismisses panels while keeping the brushes panel, then snaps the swipe
 * state to anchor 0 without animating. snapTo suspends, so this must run inside a coroutine.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.material.SwipeableState
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.BrushViewModel

suspend fun ResetSwipeStateEffect(viewModel: BrushViewModel?, swipeState: SwipeableState<Int>) {
    TimberLogger.logDebug("opacityTest", "opacity panel Launched effect")
    viewModel?.dismissPanels(keepBrushesPanel = true)

    swipeState.snapTo(0)
}
