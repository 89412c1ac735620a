/*
 * Polls SnapshotTracker about every 100 ms and copies its progress into the given state. The loop
 * never exits by itself, so it stops only when its coroutine is cancelled.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

import gartevo.sketchar.brush.helper.SnapshotTracker

suspend fun strokeProgressLoop(strokeProgress: MutableState<Float>
) {
    while (true) {
        strokeProgress.value = SnapshotTracker.getProgress()
        // The delay is the loop's only suspension point, so it is also where cancellation takes
        // effect.
        delay(100)
    }
}
