/*
 * Waits half a second, then hides the brush transparency control.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay

internal suspend fun BrushViewModel.hideBrushTransparencyAfterDelay() {
    delay(500L)
    hideBrushTransparency()
}
