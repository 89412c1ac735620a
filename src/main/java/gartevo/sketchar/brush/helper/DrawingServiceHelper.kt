/*
 * Turns touch input into DrawEvent values and pushes them into a shared flow, which one
 * StrokeCollector consumes on a background scope. Network strokes, finished gestures and
 * overflowed events are handed off to a main-thread scope instead. A second background scope is
 * exposed to callers as outputScope. Strokes that have been sent wait in pendingStrokes, and
 * redrawPendingStrokes replays them onto the surface until they are removed by id.
 * cancelCoroutines stops all three scopes.
 */
package gartevo.sketchar.brush.helper

import android.graphics.PointF
import android.view.View
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.brushes.StrokeSmoother
import gartevo.sketchar.brush.brushesv2.StrokeManager
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.CanvasDrawingOperation
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DrawingServiceHelper (
  val saveLoadProjectHelper: ProjectState,
  val surfaceViewHelper: SurfaceViewHelper,
  val brushesHelper: BrushesHelper,
  val webSocketHelper: RoomConnection?) {

  /**
   * Each event carries its own tool flags, read from brushesHelper when it is built. Start events
   * always have a null speed.
   */
  data class DrawEvent(
    val type: Int, // 0 - touch_down, 1 - move_down, 2 - touch_up
    val eventX: Float,
    val eventY: Float,
    val v: View?,
    val pressure: Float?,
    val speed: Float?,
    val altitude: Float?,
    val isEraser: Boolean = false,
    val isSmudge: Boolean = false,
  )
  private val coroutineJob1 = SupervisorJob()
  private val coroutineJob2 = SupervisorJob()
  private val coroutineJob3 = SupervisorJob()
  private val coroutineScope1= CoroutineScope(coroutineJob1 + Main)
  private val coroutineScope2= CoroutineScope(coroutineJob2 + Default)
  private val coroutineScope3= CoroutineScope(coroutineJob3 + Default)
  /**
   * There is no replay. tryEmit fails only when 4096 events are already waiting for the collector,
   * and enqueueEvent then falls back to a suspending send.
   */
  val drawingFlow = MutableSharedFlow<DrawEvent>( extraBufferCapacity = 4096)
  /**
   * Single calls on the synchronized list are atomic. Iterating it or copying it needs an explicit
   * lock on the list, as redrawPendingStrokes and removeFromPendingStrokesTimeout take.
   */
  internal val pendingStrokes: MutableList<StrokeEvent> =
    Collections.synchronizedList(mutableListOf())
  /**
   * Колбэк, вызываемый когда штрих завершён.
   */
  @Volatile
  var onStrokeEnded: (() -> Unit)? = null

  companion object {
    /**
     * Перерисовывает все pending strokes на surface.
     */
    fun redrawPendingStrokes(helper: DrawingServiceHelper) {
      // The list is copied under the lock so that drawing runs without holding it. A stroke
      // removed meanwhile is still drawn once.
      val strokesToRedraw = synchronized(helper.pendingStrokes) {
        helper.pendingStrokes.toList()
      }

      if (strokesToRedraw.isNotEmpty()) {
        TimberLogger.logDebug("PendingStrokes", "redrawing ${strokesToRedraw.size} pending strokes")
        for (stroke in strokesToRedraw) {
          // Without a grain image the grain size passed on is 0 by 0.
          val grainSize = PointF(
            stroke.brushSettings.grainImage?.width?.toFloat() ?: 0f,
            stroke.brushSettings.grainImage?.height?.toFloat() ?: 0f
          )
          val ops = StrokeManager.buildVertexes(helper.canvasSize, grainSize, stroke)
          // Every stroke opens its own smudge stroke with its stamp and grain before its
          // operations are applied.
          helper.surfaceViewHelper.beginSmudgeStroke(
            stroke.brushSettings.stampImage,
            stroke.brushSettings.grainImage,
            false
          )
          ops.forEach { op ->
            if (op is CanvasDrawingOperation) {
              helper.surfaceViewHelper.applyStroke(op, false)
            }
          }
        }
      }
    }
  }

  /**
   * Reads the multiplayer flag from the given helper, not from this instance.
   */
  internal fun getAltitudeOrNull(helper: DrawingServiceHelper, b: DrawEvent): Float? {
    return if (helper.saveLoadProjectHelper.isMultiplayer) {
      // Не шлём altitude в мультиплеере
      null
    } else {
      b.altitude
    }
  }

  internal fun getPressureOrNull(helper: DrawingServiceHelper, b: DrawEvent): Float? {
    return if (helper.saveLoadProjectHelper.isMultiplayer) {
      // Не шлём pressure в мультиплеере
      null
    } else {
      b.pressure
    }
  }

  /**
   * If both flags are set, smudge wins over eraser.
   */
  internal fun getBrushMode(b: DrawEvent): ToolType {
    return when {
      b.isSmudge -> ToolType.SMUDGE
      b.isEraser -> ToolType.ERASE
      else -> ToolType.PAINT
    }
  }

  internal val drawingService = StrokeSmoother()
  internal val drawingServicev2= StrokeManager()
  /**
   * The PointF itself stays the same, but its coordinates are overwritten in init.
   */
  val canvasSize = PointF( 0f, 0f)

  // Jobs a stroke end waits for before it is sent (StrokeCollector joins and clears them).
  private val strokeJobs = ArrayList<kotlinx.coroutines.Job>()

  init {
    coroutineScope2.launch {
      // The collector shares strokeJobs with this helper, so that list lives as long as the
      // collector does.
      drawingFlow.collect(StrokeCollector(this@DrawingServiceHelper, strokeJobs))
    }
    // Element 0 becomes the width (x) and element 1 the height (y).
    val defaultSize = saveLoadProjectHelper.defaultPair
    canvasSize.x = defaultSize[0].toFloat()
    canvasSize.y = defaultSize[1].toFloat()
  }

  /**
   * A cancelled scope launches nothing afterwards. Once this is called, events, posts and
   * finishStroke no longer run on this instance.
   */
  fun cancelCoroutines() {
    coroutineScope1.cancel()
    coroutineScope2.cancel()
    coroutineScope3.cancel()
  }

  /**
   * A single clear on the synchronized list is atomic, so no extra lock is taken.
   */
  fun clearPendingStrokes() {
    pendingStrokes.clear()
  }

  fun postEvent(event: StrokeEvent) {
    // Runs on the main scope, outside the drawing flow and the collector.
    coroutineScope1.launch { gestureFromInternet(event) }
  }

  fun enqueueStartEvent(x: Float, y: Float, view: View?, pressure: Float?, altitude: Float?) {
    val event = DrawEvent(
      type = 0,
      eventX = x,
      eventY = y,
      v = view,
      pressure = pressure,
      speed = null,
      altitude = altitude,
      isEraser = brushesHelper.isEraser,
      isSmudge = brushesHelper.isSmudge
    )
    enqueueEvent(event)
  }


  fun finishStroke() {
    coroutineScope1.launch {
      gestureCancelled()
    }
  }

  fun enqueueEndEvent(x: Float, y: Float, view: View?, pressure: Float?, speed: Float, altitude: Float?) {
    val event = DrawEvent(
      type = 2,
      eventX = x,
      eventY = y,
      v = view,
      pressure = pressure,
      speed = speed,
      altitude = altitude,
      isEraser = brushesHelper.isEraser,
      isSmudge = brushesHelper.isSmudge
    )
    enqueueEvent(event)
  }

  fun enqueueMoveEvent(
    x: Float,
    y: Float,
    view: View?,
    pressure: Float?,
    speed: Float,
    altitude: Float?
  ) {
    val event = DrawEvent(
      type = 1,
      eventX = x,
      eventY = y,
      v = view,
      pressure = pressure,
      speed = speed,
      altitude = altitude,
      isEraser = brushesHelper.isEraser,
      isSmudge = brushesHelper.isSmudge
    )
    enqueueEvent(event)
  }

  /**
   * Возвращает CoroutineScope для использования во внешних корутинах.
   */
  val outputScope: CoroutineScope get() = coroutineScope3

  /**
   * Возвращает снимок текущего/последнего штриха.
   * Возвращает null если нет точек.
   */
  fun getStrokeSnapshot(): Pair<List<BezierNode>, Long>? {
    // toList copies the points, so later strokes do not change the returned snapshot.
    val points = drawingServicev2.getLastStrokePoints()?.toList()
    if (points.isNullOrEmpty()) return null
    // A missing timestamp becomes 0.
    val timestamp = drawingServicev2.getLastStrokeTimestamp() ?: 0L
    return Pair(points, timestamp)
  }

  fun enqueueEvent(event: DrawEvent) {
    // A false result means the buffer is full; the event then goes to sendEvent on the main
    // scope, which suspends until the flow takes it.
    if (drawingFlow.tryEmit(event)) return
    TimberLogger.logWarning("CanvasPerf", "очередь событий рисования переполнена, отправляю с ожиданием")
    coroutineScope1.launch { sendEvent(event) }
  }

  fun setSmoothing(value: Int) {
    // Only the first-generation smoother gets the new buffer size; drawingServicev2 is not
    // touched.
    drawingService.setPontsBufferSize(value)
  }

  /** A sent stroke stops being pending 1 s after it was sent (StrokeCollector schedules this). */
  fun removeFromPendingStrokesTimeout(strokeId: String) {
    // Every entry with that id is removed, including duplicates. An unknown id changes nothing.
    synchronized(pendingStrokes) { pendingStrokes.removeAll { it.stroke_id == strokeId } }
  }
}
