/*
 * Snaps the swipe state to anchor 0 without animation, then calls onCloseClick.
 */
package gartevo.sketchar.brush.compose.brushes

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import gartevo.sketchar.base.TimberLogger

@OptIn(ExperimentalMaterialApi::class)
suspend fun SwipeStateResetEffect(
    swipeState: SwipeableState<Int>,
    onCloseClick: () -> Unit,
) {
    TimberLogger.logDebug("opacityTest","opacity panel Launched effect")
    swipeState.snapTo(0);
    // This runs only after snapTo returns, so the reset completes before closing.
    onCloseClick()
}
