package gartevo.sketchar.brush.helper

/** Resets the surface helper after a stroke timeout and redraws the pending strokes. */
internal class StrokeTimeoutResetJob(
    private val drawingServiceHelper: DrawingServiceHelper,
) {

    fun run() {
        // The surface is reset first so the pending strokes redraw onto a cleared surface.
        drawingServiceHelper.surfaceViewHelper.reset()
        DrawingServiceHelper.redrawPendingStrokes(drawingServiceHelper)
    }

}
