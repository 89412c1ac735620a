/*
 * Waits half a second, then hides the brush size panel.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay

internal suspend fun BrushViewModel.hideBrushSizeAfterDelay() {
    delay(500L)
    hideBrushSizePanel()
}
