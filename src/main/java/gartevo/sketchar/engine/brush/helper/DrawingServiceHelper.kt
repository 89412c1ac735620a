/*
 * Turns gesture begin, move and end calls into DrawEvent values and emits them onto one shared
 * flow. A single collector, launched in init on a Dispatchers.Default scope, hands every event to
 * a DrawingStepCollector. Canvas dimensions are copied from the project helper once, at
 * construction. Cancellation emits no event and instead ends the stroke on BrushStrokeManager and
 * then notifies the canvas controller.
 */
package gartevo.sketchar.engine.brush.helper

import android.graphics.PointF
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.brush.helper.SnapshotTracker
import gartevo.sketchar.engine.brush.brushes.DrawingService
import gartevo.sketchar.engine.brush.brushesv2.BrushStrokeManager

class DrawingServiceHelper(
    private val saveLoadProjectHelper: SaveLoadProjectHelper,
    val surfaceViewHelper: BrushCanvasController,
    val brushesHelper: BrushesHelper
) {
    // Gesture events are launched on the main-thread scope; the draw-event
    // collector runs on a Dispatchers.Default scope.
    private val drawingHelperJob = SupervisorJob()
    private val CoroutJob2 = SupervisorJob()
    private val CoroutJob3 = SupervisorJob()
    /**
     * Each scope has its own SupervisorJob, so a failing coroutine launched in it does not cancel
     * the others in that scope.
     */
    private val drawingHelperScope = CoroutineScope(drawingHelperJob + Dispatchers.Main)
    private val CoroutineScope2 = CoroutineScope(CoroutJob2 + Dispatchers.Default)
    private val CoroutineScope3 = CoroutineScope(CoroutJob3 + Dispatchers.Default)

    /**
     * Drawing-event pipeline.
     */
    val drawingFlow = MutableSharedFlow<DrawEvent>(extraBufferCapacity = Channel.UNLIMITED)

    val drawingServicev2 = BrushStrokeManager()
    private val brushService = DrawingService()

    /** Canvas dimensions — populated from the project's defaultCanvasSize. */
    val canvasSize = PointF(0f, 0f)

    init {
        // The size is read only once. Index 0 becomes x and index 1 becomes y, so the list needs
        // at least two entries. The base SaveLoadProjectHelper returns [0, 0].
        val defaultSize = saveLoadProjectHelper.defaultCanvasSize
        canvasSize.x = defaultSize[0].toFloat()
        canvasSize.y = defaultSize[1].toFloat()

        // Single collector for the draw-event pipeline.
        CoroutineScope2.launch {
            // This job list is created once for the collector and passed to DrawingStepCollector.
            // Nothing else in this class uses it.
            val mutableSet = arrayListOf<Job>()
            // The shared flow has no replay, so only events emitted after this collect subscribes
            // reach it. The unlimited extra buffer lets emitters run ahead while the collector
            // lags.
            drawingFlow.collect(DrawingStepCollector(this@DrawingServiceHelper, mutableSet))
        }
    }


    fun gestureBegan(eventX: Float, eventY: Float, v: View?, pressure: Float, altitude: Float) {
        // The eraser flag is read before launching, so the event records it as it was at call
        // time, not when the coroutine runs.
        val eraser = brushesHelper.isEraser
        // With an unlimited buffer, emit never suspends, so this coroutine finishes right after
        // queuing the event.
        drawingHelperScope.launch {
            // Type 0 marks a begin; speed is null only for this event type.
            drawingFlow.emit(
                DrawEvent(type = 0, eventX = eventX, eventY = eventY, v = v, pressure = pressure, speed = null, altitude = altitude, isEraser = eraser)
            )
        }
    }

    fun gestureMoved(
        eventX: Float,
        eventY: Float,
        v: View?,
        pressure: Float,
        speed: Float,
        altitude: Float
    ) {
        val eraser = brushesHelper.isEraser
        drawingHelperScope.launch {
            // Type 1 marks a move and carries the measured speed.
            drawingFlow.emit(
                DrawEvent(
                    type = 1,
                    eventX = eventX,
                    eventY = eventY,
                    v = v,
                    pressure = pressure,
                    speed = speed,
                    altitude = altitude,
                    isEraser = eraser
                )
            )
        }
    }

    fun gestureCancelled() {
        // No DrawEvent is emitted here. The stroke is ended and onTouch is called in this order,
        // inside one main-thread coroutine.
        drawingHelperScope.launch {
            drawingServicev2.endStroke()
            surfaceViewHelper.onTouch()
            // Runs only after the stroke is ended and the renderer's pending strokes are cleared.
            SnapshotTracker.onPendingProcessed()
        }
    }

    fun gestureEnded(
        eventX: Float,
        eventY: Float,
        v: View?,
        pressure: Float,
        speed: Float,
        altitude: Float
    ) {
        val eraser = brushesHelper.isEraser
        drawingHelperScope.launch {
            // Type 2 marks the end of the gesture and, like a move, carries speed.
            drawingFlow.emit(
                DrawEvent(
                    type = 2,
                    eventX = eventX,
                    eventY = eventY,
                    v = v,
                    pressure = pressure,
                    speed = speed,
                    altitude = altitude,
                    isEraser = eraser
                )
            )
        }
    }


    /** Tagged-union event for the drawing pipeline. type 0=began, 1=moved, 2=ended. */
    data class DrawEvent(
        val type: Int,
        val eventX: Float,
        val eventY: Float,
        val v: View?,
        val pressure: Float,
        val speed: Float?,
        val altitude: Float?,
        val isEraser: Boolean = false
    )



}
