/*
 * Suspending task that asks the room connection to emit its buffered strokes.
 */
package gartevo.sketchar.brush.helper

private class WebSocketLogsCollector(
    private val connection: RoomConnection
) {

    suspend operator fun invoke() {
        connection.emitBufferedStrokes()
    }
}
