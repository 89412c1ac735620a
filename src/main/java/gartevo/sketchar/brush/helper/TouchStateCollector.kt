/*
 * Routes input events to the canvas touch handler. Stroke events are recorded and applied, while
 * any other event discards pending and unprocessed server strokes.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class TouchStateCollector(
    scope: CoroutineScope,
    private val canvasTouchHandler: CanvasTouchHandler
) : FlowCollector<InputEvent> {

    override suspend fun emit(value: InputEvent) {
        when (value) {
            is StrokeEvent -> {
                SnapshotTracker.onFlowCollected()
                canvasTouchHandler.onStrokeUpdated(value)
                // Suspends briefly so other coroutines can run between consecutive stroke events.
                yield()
            }
            else -> {
                canvasTouchHandler.drawingServiceHelper.clearPendingStrokes()
                canvasTouchHandler.surfaceViewHelper.renderThread?.dropUnprocessedServerStrokes()
            }
        }
    }
}
