/*
 * Emits a draw event into drawingFlow and suspends until that emit returns.
 */
package gartevo.sketchar.brush.helper

internal suspend fun DrawingServiceHelper.sendEvent(e: DrawingServiceHelper.DrawEvent) {
    drawingFlow.emit(e)
}
