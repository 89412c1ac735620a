package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Right-hand bounce: when drawing stops, dip then spring back up. */
internal suspend fun CatchBounceEffect(
    isDrawing: Boolean,
    prevDrawing: MutableState<Boolean>,
    catchBounce: MutableState<Float>,
) {
    // Bounces only when drawing goes from true to false. Positive values lower the right hand by
    // that fraction of height.
    val wasDrawing = prevDrawing.value
    if (wasDrawing && !isDrawing) {
        // Dip — the right hand drops
        catchBounce.value = 0.18f
        delay(150)
        // Spring up past rest
        catchBounce.value = -0.08f
        delay(120)
        // Settle back to rest
        catchBounce.value = 0.03f
        delay(80)
        catchBounce.value = 0f
    }
    // Recorded after the bounce finishes, so the next call compares against this state.
    prevDrawing.value = isDrawing
}
