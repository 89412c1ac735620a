/*
 * Cancels the in-progress stroke first, then clears the surface renderer.
 */
package gartevo.sketchar.brush.helper

internal suspend fun DrawingServiceHelper.gestureCancelled() {
    this.drawingServicev2.cancelStroke()
    surfaceViewHelper.clearRenderer()
}
