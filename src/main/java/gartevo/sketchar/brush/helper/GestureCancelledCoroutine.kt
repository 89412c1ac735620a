package gartevo.sketchar.brush.helper

/**
 * Cancels the gesture in the drawing service first, then the surface view helper.
 */
internal suspend fun DrawingServiceHelper.gestureCancelled() {
    this.drawingServiceV2.onGestureCancelled()
    surfaceViewHelper.onGestureCancelled()
}
