/*
 * Runs a rubber-band overscroll fling on both axes at once: two sibling coroutines in the receiver
 * scope each pass one velocity component and its matching shift to flingShift.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RubberBandFlingLauncher(
    private val effect: RubberBandOverscrollEffect,
    private val remaining: Velocity,
) {
    fun CoroutineScope.launchFling(): Job {
        launch {
            effect.flingShift(
                shift = effect.shiftX,
                v = remaining.x,
            )
        }
        // The returned Job covers only the Y-axis fling.
        return launch {
            effect.flingShift(
                shift = effect.shiftY,
                v = remaining.y,
            )
        }
    }
}
