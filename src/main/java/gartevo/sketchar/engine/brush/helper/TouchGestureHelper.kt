/*
 * Turns raw touch events on the drawing view into brush strokes, undo gestures and two-finger
 * zoom, pan and rotation of the canvas. Each event first goes to the onTouch callback. Unless the
 * color picker is on, it then goes to the undo detector, which may consume it. Remaining events
 * are mapped to canvas coordinates and handled by action under one lock. One-finger down, move and
 * up drive DrawingServiceHelper's begin, move and end calls, passing pressure, tilt and speed. A
 * second finger ends or cancels that stroke and switches to transform mode, whose scale, offset
 * and angle carry over from one two-finger gesture to the next.
 */
package gartevo.sketchar.engine.brush.helper

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.engine.brush.UndoGestureDetector
import gartevo.sketchar.engine.draw.state.HintMessageState
import org.opencv.core.Point
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.sqrt

class TouchGestureHelper(
    private val saveLoadProjectHelper: SaveLoadProjectHelper,
    private val brushesHelper: BrushesHelper,
    val surfaceViewHelper: BrushCanvasController,
    private val selectionHelper: ImageSelectionHelper
    ) {
    /**
     * Set to true only when a pinch hides a positioning hint that was showing.
     */
    private var onceScaled = MutableStateFlow(false)
    /**
     * Held for the whole dispatch of an event, so the velocity tracker and the transform fields
     * are changed by one event at a time.
     */
    private val velocitySem = Object()

    private var onceTouched = false
    private var forbidScaleRotate = false

    private var colorPickerIsOn = false
    private var lastTouchTime: Long = 0
    /**
     * Receives every event before any other handling, including events that the color picker or
     * the undo detector swallow. It must be assigned before the first event, or the lateinit
     * access throws.
     */
    lateinit var onTouch: (MotionEvent) -> Unit

    private var mVelocityTracker: VelocityTracker? = null

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private var drawingServiceHelper = DrawingServiceHelper(saveLoadProjectHelper, surfaceViewHelper, brushesHelper)

    /**
     * Returns true for every event so that the view keeps receiving the rest of each gesture. A
     * null event is consumed without being handled.
     */
    val listener = View.OnTouchListener { view, event ->
        if (event != null) handleTouch(view, event)
        true
    }
    private var onActiveStrokeCallback: ((Long, Float, Float) -> Unit)? = null

    private lateinit var gestureDetector: UndoGestureDetector

    private var doubleFinger = false
    /**
     * Zero means the value has not been read yet. The first handleTouch seeds it from the render
     * thread's scale, or uses 0.5 when there is no render thread.
     */
    private var baseScale = 0f

    /**
     * Screen position of pointer 0 at the first two-finger move of a gesture. Pan offsets are
     * measured from it, and it is cleared when a finger lifts.
     */
    private var startEvent: Point? = null
    private var savedX = 0f
    private var savedY = 0f
    /**
     * Rotation in radians carried over from earlier two-finger gestures. startAngle is the angle
     * between the fingers when the second finger went down.
     */
    private var savedAngle = 0.0
    private var startAngle = 0.0
    private var oldDist = 0f

    private val hintMessagePanelState = mutableStateOf(
        HintMessageState(
            visibility = false,
            type = "position_canvas"
        )
    )

    /**
     * Holds the last ten two-finger samples at most, and is emptied when a finger lifts.
     */
    private val eventsArray = ArrayList<Eventik>()

    init {
        gestureDetector = object : UndoGestureDetector(){
            override fun onUndoGesture() {
                // Undo by gesture is ignored while the render thread is in thumb mode.
                if(surfaceViewHelper.renderThread?.thumbMode == true) return
                surfaceViewHelper.undo() }
        }
    }

    fun handleTouch(v: View?, event: MotionEvent) {
        if (baseScale == 0f) baseScale = surfaceViewHelper.renderThread?.currentScale ?: 0.5f
        val pressure:Float
        val tiltAngle: Float = event.getAxisValue(MotionEvent.AXIS_TILT)
        // Only a stylus supplies pressure, and only pointer 0's tool type is checked. Finger
        // touches pass 0.
        if(event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS){
            pressure = event.pressure
        }else{
            pressure = 0f
        }
        onTouch.invoke(event)
        if (!colorPickerIsOn) {
            // An event the undo detector consumes is neither drawn nor used to transform the
            // canvas.
            if(gestureDetector.onTouchEvent(event)) return
            if(!onceTouched) onceTouched = true
            lastTouchTime = System.currentTimeMillis()

            if (v == null) return else {
                val (x, y) = surfaceViewHelper.mapToCanvas(event.x, event.y)
                synchronized(velocitySem) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_MOVE -> {
                            if (event.pointerCount >= 2 && !forbidScaleRotate) {
                                    // Scaling, rotation and panning wait until the detector
                                    // reports that the gesture is too late to be an undo.
                                    if(gestureDetector.TooLateForUndo) {
                                        if(startEvent == null) {
                                            startEvent = Point(event.x.toDouble(), event.y.toDouble())
                                            oldDist = pointerDistance(event)
                                        }
                                        eventsArray.add(Eventik(event.getX(0), event.getX(1), event.getY(0), event.getY(1)))
                                        if(eventsArray.size > 10) eventsArray.removeAt(0)
                                        // Takes the widest finger spread among the retained
                                        // samples. Nothing is scaled or rotated until it exceeds
                                        // 10 pixels.
                                        val newDist = eventsArray.map { it.x1 - it.x2 }
                                            .zip(eventsArray.map { it.y1 - it.y2 })
                                            .map{sqrt((it.first * it.first + it.second * it.second).toDouble())}
                                            .max()
                                        if(newDist.toFloat() > 10f) {
                                            // Worked example: with oldDist 200 and newDist 220 the
                                            // ratio is 1.1, so the scale is multiplied by 1.21.
                                            // baseScale is then reread from the controller and
                                            // oldDist moves forward, so each move scales relative
                                            // to the previous one.
                                            val scaleFinger = newDist.toFloat() / oldDist
                                            if (scaleFinger > 0 && gestureDetector.TooLateForUndo) {
                                                val newScale = baseScale * scaleFinger * scaleFinger
                                                surfaceViewHelper.setScale(newScale)
                                                baseScale = surfaceViewHelper.currentScale
                                                oldDist = newDist.toFloat()
                                                if(hintMessagePanelState.value.visibility) {
                                                    onceScaled.value = true
                                                    hintMessagePanelState.value = HintMessageState.copyHidden(hintMessagePanelState.value)
                                                }
                                                val arr = eventsArray[eventsArray.size - 1]
                                                val dX = arr.x1 - arr.x2
                                                val dY = arr.y1 - arr.y2
                                                val angle = findAngle(dX.toDouble(), dY.toDouble())
                                                // Committed angle plus the starting finger angle
                                                // minus the current finger angle, converted to
                                                // degrees. Turning the fingers therefore rotates the
                                                // canvas the opposite way in atan2 terms.
                                                var angleF = Math.toDegrees(savedAngle + startAngle - angle).toFloat()
                                                // keep the angle within one full turn
                                                angleF -= 360 * (angleF.toInt() / 360)
                                                // The wrap above truncates toward zero, so the angle
                                                // stays within -360 to 360: 725 becomes 5, and -370
                                                // becomes -10.
                                                surfaceViewHelper.setRotation(angleF)
                                                // Any pinch that rescales or rotates drops the
                                                // current image selection.
                                                selectionHelper.clearSelectionState()
                                            }
                                        }
                                    }
                                    //перемещение
                                    if(gestureDetector.TooLateForUndo) {
                                        startEvent?.let {
                                            // Worked example: startEvent (100,100), pointer 0 now
                                            // at (130,90), saved offsets 0. X becomes 30 and Y
                                            // becomes -(-10) = 10, because the Y offset is passed
                                            // negated.
                                            surfaceViewHelper.setResultX((event.x - it.x + savedX).toFloat())
                                            surfaceViewHelper.setResultY(-(event.y - it.y + savedY).toFloat())
                                        }
                                    }
                            }  else {
                                // One-finger drawing is skipped for the rest of a gesture that had
                                // a second finger, in thumb mode, or when paintPixel returns true
                                // for the point.
                                if(!doubleFinger
                                    && surfaceViewHelper.renderThread?.thumbMode != true
                                    && !surfaceViewHelper.paintPixel(x, y)) {
                                    mVelocityTracker?.addMovement(event)
                                    // velocity in pixels per 10 ms, capped at 1000
                                    mVelocityTracker?.computeCurrentVelocity(10, 1000f)
                                    // Worked example: a larger axis velocity of 25 pixels per 10
                                    // ms gives a speed of 0.5.
                                    val speed = max( abs(mVelocityTracker?.yVelocity ?: 0f) , abs(mVelocityTracker?.xVelocity ?: 0f)) / 50f
                                    drawingServiceHelper.gestureMoved(x, y, v, pressure, speed, tiltAngle)
                                }
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // A lift that follows a two-finger gesture only clears the flag,
                            // because the stroke was already ended or cancelled when the second
                            // finger went down.
                            if (event.pointerCount < 2) {
                                if(doubleFinger) {
                                    doubleFinger = false
                                } else {
                                    if(surfaceViewHelper.renderThread?.thumbMode != true
                                        && !surfaceViewHelper.paintPixel(x, y)) {
                                            mVelocityTracker?.addMovement(event)
                                            // Velocity is not recomputed here, so speed comes from
                                            // the last computeCurrentVelocity call in a move. It
                                            // is 0 when there is no tracker.
                                            val speed = max(abs(mVelocityTracker?.yVelocity ?: 0f), abs(mVelocityTracker?.xVelocity ?: 0f)) / 50f
                                            if (!doubleFinger) drawingServiceHelper.gestureEnded(
                                                x,
                                                y,
                                                v,
                                                pressure,
                                                speed,
                                                tiltAngle
                                            )
                                    } else {
                                        // Lifts in thumb mode, or lifts where paintPixel returns
                                        // true, go to the controller's onTouch instead of ending a
                                        // stroke.
                                        surfaceViewHelper.onTouch()
                                    }
                                }
                            }
                        }
                        MotionEvent.ACTION_DOWN -> {
                            if (event.pointerCount < 2) {
                                doubleFinger = false
                            }
                            if (event.pointerCount < 2) {
                                if (!surfaceViewHelper.paintPixel(x, y)) {
                                    // Reuses one tracker across strokes by clearing it. It is
                                    // released only on cancel.
                                    if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain() else mVelocityTracker?.clear()
                                    mVelocityTracker?.addMovement(event)
                                    if(surfaceViewHelper.renderThread?.thumbMode != true) {
                                        drawingServiceHelper.gestureBegan(x, y, v, pressure, tiltAngle)
                                    }
                                }
                            }
                        }
                        MotionEvent.ACTION_POINTER_DOWN -> {
                            if (event.pointerCount >= 2) {
                                doubleFinger = true
                                if(surfaceViewHelper.renderThread?.thumbMode != true) {
                                    // A second finger within the double-tap timeout of the first
                                    // down cancels the stroke the first finger began. A later
                                    // second finger ends it, keeping what was drawn.
                                    if (event.eventTime - gestureDetector.mFirstDownTime < ViewConfiguration.getDoubleTapTimeout()) {
                                        drawingServiceHelper.gestureCancelled()
                                    } else {
                                        val speed = max(abs(mVelocityTracker?.yVelocity ?: 0f), abs(mVelocityTracker?.xVelocity ?: 0f)) / 50f
                                        drawingServiceHelper.gestureEnded(x, y, v, pressure, speed, tiltAngle)
                                    }
                                }
                                // Sets the baselines that later two-finger moves measure spread
                                // and rotation against.
                                oldDist = pointerDistance(event)
                                val dX = event.getX(0) - event.getX(1)
                                val dY = event.getY(0) - event.getY(1)
                                startAngle = findAngle(dX.toDouble(), dY.toDouble())
                            }
                        }
                        MotionEvent.ACTION_POINTER_UP -> {
                            if (event.pointerCount >= 2) {
                                // Commits this gesture's scale, pan and rotation, so the next
                                // two-finger gesture continues from them instead of snapping back.
                                baseScale = surfaceViewHelper.currentScale
                                startEvent?.let {
                                    savedX = (event.x - it.x + savedX).toFloat()
                                    savedY = (event.y - it.y + savedY).toFloat()
                                }
                                val dX = event.getX(0) - event.getX(1)
                                val dY = event.getY(0) - event.getY(1)
                                val angle = findAngle(dX.toDouble(), dY.toDouble())
                                savedAngle = savedAngle + startAngle - angle
                                // Clearing these makes the next two-finger move take a new anchor
                                // and start a fresh sample window.
                                startEvent = null
                                eventsArray.clear()
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            if (event.pointerCount < 2) {
                                // In pixel-art mode a cancel leaves the stroke and the tracker as
                                // they are. Otherwise the stroke is cancelled and the tracker is
                                // released.
                                if(surfaceViewHelper.isPixelArt!!.not()) {
                                    drawingServiceHelper.gestureCancelled()
                                    mVelocityTracker?.recycle()
                                    mVelocityTracker = null
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun disableScaleRotate() {
        forbidScaleRotate = true
    }

    /**
     * Holds one two-finger sample: x and y of pointers 0 and 1.
     */
    class Eventik (
        val x1: Float,
        val x2: Float,
        val y1: Float,
        val y2: Float
    ) {
        override fun toString(): String {
            return "Eventik(x1=$x1, x2=$x2, y1=$y1, y2=$y2)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Eventik) return false

            // Float.compareTo is used, so NaN equals NaN while 0.0 and -0.0 differ, which matches
            // hashCode.
            if (x1.compareTo(other.x1) != 0) return false
            if (x2.compareTo(other.x2) != 0) return false
            if (y1.compareTo(other.y1) != 0) return false
            if (y2.compareTo(other.y2) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = x1.hashCode()
            result = 31 * result + x2.hashCode()
            result = 31 * result + y1.hashCode()
            result = 31 * result + y2.hashCode()
            return result
        }

    }
}

/**
 * Returns the angle of the vector (dX, dY) in radians, from -π to π.
 */
fun findAngle(dX: Double, dY: Double): Double {
    return atan2(dY, dX)
}

/**
 * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers.
 */
fun pointerDistance(event: MotionEvent): Float {
    val dX = event.getX(0) - event.getX(1)
    val dY = event.getY(0) - event.getY(1)
    return sqrt((dX * dX + dY * dY).toDouble()).toFloat()
}
