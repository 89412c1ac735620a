package gartevo.sketchar.draw.compose.sketch

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.util.fastAny
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Checks for the transformation gestures (scaling, panning, or rotation).
 *
 * Touch slop detection is applied using [ViewConfiguration.touchSlop][ViewConfiguration.touchSlop].
 *
 * @param scope used to create coroutine for long touch detection
 * @param panZoomLock when `true`, rotation is allowed only if touch slop is detected
 * for rotation before pan or zoom motions. If not locked by rotation, the rotation is
 * not considered until touch slop is reached. Once touch slop has been reached, the
 * rotation values are used.
 * @param onGesture callback to be invoked for every rotation, zoom or pan. Parameters are:
 * 1) centroid of the pointers
 * 2) change of pan
 * 3) change of zoom
 * 4) change of rotation
 * @param onEnd callback will be invoked once fingers lifted up from surface
 * @param onLong callback will be invoked after 500ms of finger down inactivity
 *
 */
suspend fun AwaitPointerEventScope.detectTransformGesturesAndLongTap(
    scope: CoroutineScope,
    panZoomLock: Boolean = false,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
    onEnd: () -> Unit,
    onLong: () -> Unit
) {
    // A shared mutable box, so the launched timer reads the flag this loop sets.
    val pastTouchSlop = Ref.BooleanRef()
    var zoom = 1f
    var pan = Offset.Zero
    var rotation = 0f
    val touchSlop = viewConfiguration.touchSlop
    var lockedToPanZoom = false

    // requireUnconsumed = false lets a down already consumed by another handler still start
    // detection.
    awaitFirstDown(requireUnconsumed = false)

    // The timer runs apart from pointer awaiting, so every exit path must cancel it.
    var longJob = scope.launch { LongTapTimer(pastTouchSlop, onLong) }
    var event = awaitPointerEvent()
    while (true) {
        // A consumed change means another handler claimed the gesture, so the loop stops and onEnd
        // still runs.
        val canceled = event.changes.fastAny { it.isConsumed }
        if (canceled) {
            break
        }

        val zoomChange = event.calculateZoom()
        val rotationChange = event.calculateRotation()
        val panChange = event.calculatePan()

        if (!pastTouchSlop.element) {
            // Totals since the down decide touch slop; after slop only per-event changes are
            // reported.
            zoom *= zoomChange
            rotation += rotationChange
            pan += panChange

            val centroidSize = event.calculateCentroidSize(useCurrent = false)
            // Zoom as radius change in pixels, e.g. zoom 1.1 with centroid size 100 gives 10.
            val zoomMotion = abs(1 - zoom) * centroidSize
            // Degrees turned into arc length, e.g. 5° at centroid size 100 gives about 8.7 px.
            val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
            val panMotion = pan.getDistance()

            if (zoomMotion > touchSlop ||
                rotationMotion > touchSlop ||
                panMotion > touchSlop
            ) {
                longJob.cancel()
                pastTouchSlop.element = true
                // Rotation is locked out only when pan or zoom, not rotation, crossed the slop.
                lockedToPanZoom = panZoomLock && rotationMotion < touchSlop
            }
        }

        if (pastTouchSlop.element) {
            val centroid = event.calculateCentroid(useCurrent = false)
            val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
            // Events with no effective change are not reported.
            if (effectiveRotation != 0f ||
                zoomChange != 1f ||
                panChange != Offset.Zero
            ) {
                onGesture(centroid, panChange, zoomChange, effectiveRotation)
            }
            // Only moved changes are consumed, so a still pointer stays unconsumed for others.
            event.changes.forEach {
                if (it.positionChange() != Offset.Zero) {
                    it.consume()
                }
            }
        }

        // The gesture ends once every pointer is lifted.
        val anyPointerDown = event.changes.fastAny { it.pressed }
        if (!anyPointerDown) {
            break
        }

        event = awaitPointerEvent()
    }

    // Needed because a break on consumption can happen before the first event cancelled the timer.
    longJob.cancel()
    onEnd()
}

/** Runs [detectTransformGesturesAndLongTap] for every gesture; the long press is the sketch's second gesture. */
suspend fun PointerInputScope.detectTransformGestures(
    scope: CoroutineScope,
    panZoomLock: Boolean = false,
    onTransformEnd: () -> Unit,
    onTransform: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
    onDoubleTransform: () -> Unit
) = awaitEachGesture {
    detectTransformGesturesAndLongTap(scope, panZoomLock, onTransform, onTransformEnd, onDoubleTransform)
}
