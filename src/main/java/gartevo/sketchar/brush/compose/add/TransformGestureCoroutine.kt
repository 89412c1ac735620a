/*
 * Handles one pointer gesture, from the first down until every pointer lifts or another handler
 * consumes a change. It routes the gesture either to a selection transform or to a canvas pan,
 * zoom and rotation. On the down it starts the long-tap timer and classifies the touch against the
 * selection quad and its handles. It then accumulates motion until it passes the touch slop. Past
 * the slop, multi-finger gestures feed onCanvasGesture, while single-finger ones get onStart once
 * and then onGesture on each event, and onEnd follows the loop.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sqrt
import gartevo.sketchar.base.TimberLogger

suspend fun AwaitPointerEventScope.transformGestureCoroutine(scope: CoroutineScope,
                               renderRect : State<FloatArray>?, isDragging: MutableState<Boolean>, selectionIsTheTool: Boolean,
                               panZoomLock:Boolean, onCanvasGesture:(pan:Offset, zoom:Float, rotation:Float) -> Unit,
                               onStart: (Offset) -> Unit,onGesture: (Offset, Offset, Float, Float,TouchZone) -> Unit,
                               onEnd: (started:Boolean, multiTouch:Boolean) -> Unit, onLong: () -> Unit) {
    val touchSlop = viewConfiguration.touchSlop
    var rotationMotion = 0f
    var zoomMotion = 1f
    var panMotion = Offset.Zero
    // Ref box so the long-tap coroutine reads the same flag this loop writes.
    val pastTouchSlop = Ref.BooleanRef()
    var lockedToPanZoom = false

    val downEvent = awaitFirstDown(requireUnconsumed = false)
    // Launched in the outer scope so the timer runs while this function suspends on pointer
    // events; cancelled once the slop is passed and again after the loop.
    val longTapJob = scope.launch { longTapCoroutine(pastTouchSlop,onLong) }
    var downInside=false

    // With no selection every touch counts as a drag; otherwise only a down outside the expanded
    // quad sets isDragging, and nothing here resets it.
    if(renderRect == null) {
        isDragging.value = true
    }else {
        // Push every edge of the selection quad outwards by the margin
        val margin = 40f * density
        // Consecutive pairs in this order are treated as the quad's vertices, with the last
        // joining back to the first.
        val vertices = floatArrayOf(renderRect.value[8], renderRect.value[9],
            renderRect.value[10], renderRect.value[11],
            renderRect.value[14], renderRect.value[15],
            renderRect.value[12], renderRect.value[13])
        val expanded = FloatArray(8)
        for (i in 0 until 8 step 2) {
            val x = vertices[i]
            val y = vertices[i + 1]
            val next = (i + 2) % 8
            val dx = vertices[next] - x
            val dy = vertices[next + 1] - y
            val length = sqrt(dy * dy + dx * dx)
            // Each vertex moves by margin along the unit normal (-dy, dx) of the edge leaving it,
            // e.g. edge (0,0)->(10,0) has length 10 and moves (0,0) to (0, margin).
            expanded[i] = x + -dy / length * margin
            expanded[i + 1] = y + dx / length * margin
        }

        // Even-odd ray casting test of the down position against the expanded quad
        val pointX = downEvent.position.x
        val pointY = downEvent.position.y
        var previous = 3
        for (current in 0 until 4) {
            val xi = expanded[current * 2]
            val yi = expanded[current * 2 + 1]
            val xj = expanded[previous * 2]
            val yj = expanded[previous * 2 + 1]
            // An edge counts when it straddles the down's y and its crossing lies to the right; an
            // odd count leaves downInside true, and the straddle test keeps yj - yi nonzero.
            if ((yi > pointY) != (yj > pointY) && pointX < (pointY - yi) * (xj - xi) / (yj - yi) + xi) {
                downInside = !downInside
            }
            previous = current
        }
        if(!downInside) {
            isDragging.value = true
        }
    }
    TimberLogger.logDebug("downEvent", downEvent.toString())

    // A touch near one of the four corner handles picks that handle, otherwise it moves
    val exitZone = when {
        renderRect == null -> TouchZone.MOVE
        abs(downEvent.position.x - renderRect.value[0]) < density * 20
                && abs(downEvent.position.y - renderRect.value[1]) < density * 20 -> TouchZone.TOP
        abs(downEvent.position.x - renderRect.value[2]) < density * 20
                && abs(downEvent.position.y - renderRect.value[3]) < density * 20 -> TouchZone.LEFT
        abs(downEvent.position.x - renderRect.value[4]) < density * 20
                && abs(downEvent.position.y - renderRect.value[5]) < density * 20 -> TouchZone.BOTTOM
        abs(downEvent.position.x - renderRect.value[6]) < density * 20
                && abs(downEvent.position.y - renderRect.value[7]) < density * 20 -> TouchZone.RIGHT
        else -> TouchZone.MOVE
    }

    var multiTouch=false
    var started=false
    var released=false

    do {
        val event = awaitPointerEvent(PointerEventPass.Main)
        // A down inside the selection with the selection tool never sets multiTouch, so extra
        // fingers still feed the single-pointer transform.
        if (!downInside || !selectionIsTheTool) {
            if (event.changes.count { it.pressed } > 1) {
                multiTouch = true
            }
        }
        val canceled = event.changes.fastAny { it.isConsumed }
        if (!canceled) {
            val zoomChange = event.calculateZoom()
            val rotationChange = event.calculateRotation()
            val panChange = event.calculatePan()

            if (!pastTouchSlop.element) {
                rotationMotion += rotationChange
                panMotion += panChange
                zoomMotion *= zoomChange

                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                // Zoom and rotation become pixel distances at the centroid radius: zoomMotion 1.2
                // with size 50 gives 10 px, and 10 degrees gives about 8.7 px.
                val zoomTravel = abs(1 - zoomMotion) * centroidSize
                val rotationTravel = abs(rotationMotion * PI.toFloat() * centroidSize / 180f)
                val panTravel = panMotion.getDistance()

                if (zoomTravel > touchSlop || rotationTravel > touchSlop || panTravel > touchSlop) {
                    longTapJob.cancel()
                    pastTouchSlop.element = true
                    // Decided once at the crossing: with panZoomLock, rotation still under the
                    // slop stays zeroed for the rest of the gesture.
                    lockedToPanZoom = panZoomLock && rotationTravel < touchSlop
                }
            }
            if (pastTouchSlop.element) {
                val centroid = event.calculateCentroid(useCurrent = false)
                val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                if (effectiveRotation != 0f || zoomChange != 1f || panChange != Offset.Zero) {
                    if (multiTouch) {
                        // Lifting back to one finger after a multi-touch stops canvas updates
                        // instead of panning.
                        if (event.changes.count { it.pressed } > 1) {
                            onCanvasGesture(panChange, zoomChange, effectiveRotation)
                        }
                    } else {
                        if (!started) {
                            onStart(downEvent.position)
                            started = true
                        }
                        onGesture(centroid,panChange,zoomChange,effectiveRotation,exitZone)
                    }
                }
                // Only moved changes are consumed, and only past the slop, so other handlers still
                // see earlier movement.
                event.changes.fastForEach { pointerInputChange ->
                    if (pointerInputChange.positionChange() != Offset.Zero) {
                        pointerInputChange.consume()
                    }
                }
            }
        }
    } while (!canceled && event.changes.fastAny { it.pressed })

    longTapJob.cancel()

    // A tap or long press that never passed the slop still gets onStart, so single-pointer
    // gestures reach onEnd with started true.
    if (!started && !multiTouch) {
        onStart(downEvent.position)
        started = true
    }
    onEnd(started,multiTouch || released)
}
