/*
 * Turns a flow of draw events into drawing-service gesture calls. Begin and move events run in
 * coroutines launched on the helper's scope, and each job is kept in the shared jobs list. An end
 * event joins and clears those jobs before ending the gesture. After each service call, the
 * surface view helper is told that the stroke started, moved or ended.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import gartevo.sketchar.brush.brushes.Brush
import gartevo.sketchar.view.L

class DrawEventCollector(
    private val helper: DrawingServiceHelper,
    private val jobs: ArrayList<Job>
) : FlowCollector<DrawingServiceHelper.DrawEvent> {

    override suspend fun emit(value: DrawingServiceHelper.DrawEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: DrawingServiceHelper.DrawEvent) {
        // An end event runs in the collecting coroutine rather than being launched, so collection
        // suspends until earlier work finishes.
        if (event.type == 2) {
            L.d("strokes", "result count " + helper.drawingService.strokeCount)
            // wait for all pending began/moved work of this stroke before finishing it
            for (job in jobs) {
                job.join()
            }
            // Clearing means the next stroke never re-joins jobs that have already finished.
            jobs.clear()
            helper.drawingService.gestureEnded(
                event.eventX,
                event.eventY,
                event.v,
                event.pressure,
                (helper.brushesHelper.currentBrush.value as Brush)
            )
            helper.surfaceViewHelper.strokeEnded()
            return
        }
        // The launch returns at once, so collection does not wait for begin or move work.
        val job: Job = helper.CoroutineScope3.launch {
            if (event.type == 0) {
                helper.drawingService.gestureBegan(
                    event.eventX,
                    event.eventY,
                    event.v,
                    (helper.brushesHelper.currentBrush.value as Brush),
                    event.altitude
                )
                helper.surfaceViewHelper.strokeStarted()
                return@launch
            }
            if (event.type == 1) {
                helper.drawingService.gestureMoved(
                    event.eventX,
                    event.eventY,
                    event.v,
                    event.pressure,
                    (helper.brushesHelper.currentBrush.value as Brush),
                    event.altitude
                )
                helper.surfaceViewHelper.strokeIsMoving()
            }
        }
        // Every event that is not an end is tracked here, including types other than 0 and 1,
        // whose jobs do nothing.
        jobs.add(job)
    }
}
