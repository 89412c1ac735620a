/*
 * Turns raw pointer input into either a transform of a selection or a freehand lasso path.
 * `transformModifier` installs `detectTransformGesturesAndLongTap` and gives it callbacks that
 * share remembered state (`isLassoing`, `selectionTransform`) plus the caller's `lassoPoints`. For
 * each gesture, the detector first decides from the first touch whether it is a lasso and which
 * handle (if any) was hit. It then calls `onDown`, then `onGesture` for each movement past touch
 * slop, then `onGestureEnd`. `expandPolygon` grows the selection outline so touches just outside
 * it still count as inside.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.view.DebugLog
import gartevo.sketchar.brush.compose.add.Utils.rotateBy
import java.lang.Math.toRadians
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Handle positions are read from `bounds` indices 0–7 and the outline corners from indices 8–15,
 * so `bounds.value` must hold at least 16 floats.
 */
suspend fun PointerInputScope.detectTransformGesturesAndLongTap(
    preferPan: Boolean = false,
    onGesture: (
        centroid:Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float,
        panType: PanType
    ) -> Unit,
    onLongTap: () -> Unit,
    onGestureEnd:() -> Unit,
    onDown: () -> Unit,
    scope: CoroutineScope,
    bounds: State<FloatArray>?,
    outsideBounds:MutableState<Boolean>
) {
    // Each pass handles one whole gesture, from the first down until no pointer is pressed, and
    // resets the accumulators below.
    awaitEachGesture {
        var rotation = 0f
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        var lockedToPanZoom = false
        // `requireUnconsumed = false` lets a down already consumed by another handler still start
        // a gesture.
        val down: PointerInputChange = awaitFirstDown(requireUnconsumed = false)
        // The first unconsumed event arriving before touch slop is crossed cancels this job, so
        // the long tap fires only if no such event comes within 500 ms.
        val  longTapJob=scope.launch{
            delay(500)
            if(!pastTouchSlop) {
                onLongTap()
            }
        }
        // With no bounds every gesture becomes a lasso.
        if(bounds==null){
            outsideBounds.value=true
        }else {
            val bounds2 = bounds.value
            var expansion = 40 * density
            // The corner pairs are taken in the order (8,9), (10,11), (14,15), (12,13) and passed
            // in that order to both `expandPolygon` and the point-in-polygon test.
            val corners = floatArrayOf(
                bounds2[8], bounds2[9],
                bounds2[10], bounds2[11],
                bounds2[14], bounds2[15],
                bounds2[12], bounds2[13]
            )
            val expandedPolygon = expandPolygon(corners, expansion)
            val coordinate: Offset = down.position
            // `outsideBounds` is only ever set to true here, never back to false. This runs before
            // `onDown`, so `onDown` already sees the lasso flag.
            if (!Utils.isPointInsidePolygon(coordinate, expandedPolygon)) {
                outsideBounds.value = true
            }
        }
        // A touch close to one of the handle points resizes that side, anything else moves
        val panType :PanType = if(bounds==null) PanType.MOVE else{
            // With density 2 the click area is 40 px. A touch at (130, 90) near a handle at (100,
            // 100) is within 40 px on both axes and yields `TOP`. When handles overlap, the first
            // match in the order TOP, LEFT, BOTTOM, RIGHT wins.
            val clickArea=20*density;
            val values = bounds.value
            val centerX = down.position.x
            val centerY = down.position.y
            if (abs(centerX - values[0]) < clickArea && abs(centerY - values[1]) < clickArea) {
                PanType.TOP
            }else if (abs(centerX - values[2]) < clickArea && abs(centerY - values[3]) < clickArea) {
                PanType.LEFT
            }else if (abs(centerX - values[4]) < clickArea && abs(centerY - values[5]) < clickArea) {
                PanType.BOTTOM
            }else if (abs(centerX - values[6]) < clickArea && abs(centerY - values[7]) < clickArea) {
                PanType.RIGHT
            }else{
                PanType.MOVE
            }
        }

        DebugLog.d("downEvent",down.toString())
        onDown();
        do {
            val event: PointerEvent = awaitPointerEvent()
            // A change consumed elsewhere counts as cancelling, and the loop ends after this
            // event.
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange: Float = event.calculateZoom()
                val rotationChange: Float = event.calculateRotation()
                val panChange: Offset = event.calculatePan()
                if (!pastTouchSlop) {
                    longTapJob.cancel();
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange
                    // Each motion is turned into pixels before comparing with the slop. For
                    // example, 5 degrees of rotation with a centroid size of 100 px is about 8.7
                    // px of arc.
                    val centroidSize: Float = event.calculateCentroidSize(useCurrent = false)
                    val zoomMotion: Float = abs(1 - zoom) * centroidSize
                    val rotationMotion: Float = abs(rotation * PI.toFloat() * centroidSize / 180f)
                    val panMotion: Float = pan.getDistance()
                    if (zoomMotion > touchSlop || rotationMotion > touchSlop || panMotion > touchSlop) {
                        pastTouchSlop = true
                        // Rotation is locked out only when `preferPan` is set and rotation was
                        // still below slop at the moment slop was crossed.
                        lockedToPanZoom = preferPan && rotationMotion < touchSlop
                    }
                }
                if (pastTouchSlop) {
                    val centroid: Offset = event.calculateCentroid(useCurrent = false)
                    val effectiveRotation: Float = if (lockedToPanZoom) 0f else rotationChange
                    // Events with no change are not reported, so callers never get no-op updates.
                    if (effectiveRotation != 0f || zoomChange != 1f || panChange != Offset.Zero
                    ) {
                        onGesture(centroid, panChange, zoomChange, rotationChange,panType)
                    }
                    // Consuming moved changes keeps enclosing scroll or gesture handlers from
                    // acting on the same movement.
                    event.changes.forEach {
                        if (it.positionChanged()) it.consume()
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
        // Cancelling again covers gestures that end before any unconsumed event, so no long tap
        // fires after `onGestureEnd`.
        longTapJob.cancel();
        onGestureEnd();
    }
}

// Moves every vertex outwards along the normal of the edge leading to the next vertex
fun expandPolygon(vertices: FloatArray, expansion: Float): FloatArray {
    // Vertices are packed as x,y pairs. The modulo wraps the last vertex back to the first, so the
    // outline is treated as closed.
    val expandedVertices = FloatArray(vertices.size)
    for (i in 0 until vertices.size step 2) {
        val x1 = vertices[i]
        val y1 = vertices[i + 1]
        val x2 = vertices[(i + 2) % vertices.size]
        val y2 = vertices[(i + 2) % vertices.size + 1]
        val dx = x2 - x1
        val dy = y2 - y1
        val len = sqrt(dx * dx + dy * dy)
        val ux = dx / len
        val uy = dy / len
        // (-uy, ux) is the edge direction turned by 90 degrees. For the edge (0,0) to (10,0), u =
        // (1,0) and n = (0,1), so with expansion 40 the vertex moves to (0,40). Each vertex moves
        // only along its outgoing edge's normal.
        val nx = -uy
        val ny = ux
        expandedVertices[i] = x1 + nx * expansion
        expandedVertices[i + 1] = y1 + ny * expansion
    }
    return expandedVertices
}

@Composable
fun transformModifier(
    onNewTransform: (selectionTransform: SelectionTransform) -> Unit,
    onLassoStarted: () -> Unit,
    onMoveStart: () -> Unit,
    onMoveEnd: () -> Unit,
    bounds: State<FloatArray>?,
    lassoSelected: (points: List<Offset>) -> Unit,
    lassoPoints: MutableState<List<Offset>>,
    canvasTransformMatrix: Matrix
): Modifier {
    // These states are remembered, so they keep their values across recompositions and are shared
    // by all the callbacks below.
    val scope = rememberCoroutineScope()
    val isLassoing: MutableState<Boolean> = remember { mutableStateOf(false) }
    val selectionTransform: MutableState<SelectionTransform> = remember {
        val s = mutableStateOf(
            SelectionTransform(
                1f,
                offset = Offset.Zero,
                resizeLeft = 1f,
                resizeRight = 1f,
                resizeTop = 1f,
                resizeBottom = 1f,
                angle = 0f
            )
        )
        s
    }
    // With key `Unit` the block is not restarted on recomposition. State objects are read through
    // `.value` and stay current, while plain parameters are those captured when the block started.
    return Modifier.pointerInput(Unit) {
        detectTransformGesturesAndLongTap(
            onGesture = { centroid, pan, zoom, rotation,panType ->
                DebugLog.d("onGestureevent", "${selectionTransform.value.angle} ${lassoPoints.value}")
                if (isLassoing.value) {
                    // The lasso starts at the gesture centroid. Later points are built by adding
                    // each pan delta to the previous point, so the path is an accumulation of
                    // deltas.
                    if (lassoPoints.value.isEmpty()) {
                        lassoPoints.value = listOf(centroid)
                    } else {
                        val lastPoint = lassoPoints.value.last();
                        lassoPoints.value = lassoPoints.value + Offset(lastPoint.x + pan.x, lastPoint.y + pan.y)
                    }
                } else {
                    DebugLog.d("onGestureevent", "$panType $centroid $pan $zoom $rotation")
                    // The pan is turned by the selection angle plus the canvas rotation, so the
                    // resize deltas below are measured along the selection's own axes.
                    val rotationWithCanvas = Utils.getRotationFromMatrix(canvasTransformMatrix)
                    val rad = toRadians(((selectionTransform.value.angle + rotationWithCanvas) % 360).toDouble())
                    val cosA = cos(rad).toFloat()
                    val sinA = sin(rad).toFloat()
                    val pan2 = Offset(
                        pan.x * cosA - pan.y * sinA,
                        pan.x * sinA + pan.y * cosA
                    )
                    val newSelectionTransform = SelectionTransform(
                        zoom * selectionTransform.value.zoom,
                        angle = rotation + selectionTransform.value.angle,
                        resizeLeft =
                            if(panType==PanType.LEFT)
                            selectionTransform.value.resizeLeft * ((size.width-pan2.x)/size.width)
                            else selectionTransform.value.resizeLeft,
                        resizeRight =
                            if(panType==PanType.RIGHT)
                            selectionTransform.value.resizeRight * ((size.width+pan2.x)/size.width)
                            else selectionTransform.value.resizeRight,
                        resizeTop =
                            if(panType==PanType.TOP)
                            selectionTransform.value.resizeTop * ((size.height-pan2.y)/size.height)
                            else selectionTransform.value.resizeTop,
                        resizeBottom =
                            if(panType==PanType.BOTTOM)
                            selectionTransform.value.resizeBottom * ((size.height+pan2.y)/size.height)
                            else selectionTransform.value.resizeBottom,
                        offset = (selectionTransform.value.offset + (centroid / selectionTransform.value.zoom)).rotateBy(rotation) -
                                (centroid / (zoom * selectionTransform.value.zoom) )-
                                (if(panType==PanType.MOVE) pan/ selectionTransform.value.zoom else Offset.Zero)
                    )
                    DebugLog.d("SelectionTransform","$panType $newSelectionTransform")
                    selectionTransform.value = newSelectionTransform
                    onNewTransform(selectionTransform.value)
                }
            },
            onLongTap = {
            },
            onGestureEnd = {
                if (isLassoing.value) {
                    // The first point is appended to close the loop when there are at least two
                    // points.
                    if (lassoPoints.value.size > 1) {
                        lassoPoints.value += lassoPoints.value.first()
                    }
                    // A copy is passed so that clearing `lassoPoints` next does not affect the
                    // list handed to `lassoSelected`.
                    lassoSelected(ArrayList(lassoPoints.value))
                    lassoPoints.value = emptyList()
                    isLassoing.value = false;
                } else {
                    onMoveEnd()
                }
            },
            onDown = {
                if (isLassoing.value) {
                    // Starting a lasso resets the accumulated transform to identity, so a later
                    // move gesture starts from zoom 1, angle 0 and no offset.
                    selectionTransform.value = SelectionTransform(
                        zoom = 1f,
                        offset = Offset.Zero,
                        resizeLeft = 1f,
                        resizeRight = 1f,
                        resizeTop = 1f,
                        resizeBottom = 1f,
                        angle = 0f
                    )
                    lassoPoints.value = arrayListOf()
                    onLassoStarted()
                } else {
                    onMoveStart()
                }
            },
            scope = scope,
            bounds = bounds,
            outsideBounds = isLassoing
        )
    }
}
