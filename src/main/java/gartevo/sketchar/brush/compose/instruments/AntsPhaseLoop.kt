package gartevo.sketchar.brush.compose.instruments

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Advances the marching-ants phase by one every 30 ms.
 */
private suspend fun AntsPhaseLoop(phase: MutableState<Float>) {
    // Runs until the calling coroutine is cancelled, which delay observes.
    while (true) {
        delay(30)
        phase.value += 1f
    }
}
