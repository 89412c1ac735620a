/*
 * Suspends on the room's websocketStatus until rendering starts, then until loading is done, and
 * logs both intervals plus the total.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.first
import gartevo.sketchar.base.TimberLogger

internal class SnapshotLoadTimer(
    private val room:  RoomConnection,
    private val strategyStartMs: Long,
    private val strategy: RoomConnection.SnapshotStrategy,
) : suspend () -> Unit {
    override suspend fun invoke() {
        room.websocketStatus.first { RenderingStateFilter(it) }
        val previewAt = System.currentTimeMillis()
        val previewMs = previewAt - strategyStartMs
        room.websocketStatus.first { SnapshotReadyFilter(it) }
        val strokesMs = System.currentTimeMillis() - previewAt
        // Example: start 1000, rendering at 1300, done at 1800 gives preview=300, strokes=500,
        // real=800; the clock is read again here, so real can exceed the sum by a millisecond.
        val realMs = System.currentTimeMillis() - strategyStartMs
        TimberLogger.logDebug(
            "RoomLoading",
            "RealLoadTime: ${realMs}ms (preview=${previewMs}ms " +
                    "strokes=${strokesMs}ms) strategy=${strategy.name} room='${room.roomName.value}'"
        )
        return
    }
}
