/*
 * Suspends while the room connection emits its buffered strokes.
 */
package gartevo.sketchar.brush.helper

internal suspend fun RoomConnection.surfaceViewHelperDelayedJob() {
    emitBufferedStrokes()
}
