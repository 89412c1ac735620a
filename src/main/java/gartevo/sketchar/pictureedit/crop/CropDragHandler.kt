package gartevo.sketchar.pictureedit.crop

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

/**
 * Handles one gesture on the crop workspace.
 *
 * - a press near a frame edge or corner resizes the frame and afterwards animates it to a refit;
 * - a press on the dial below the frame rotates the frame;
 * - any other press pans and zooms the frame until every pointer is up.
 *
 * While the session is animating, or has no frame, the gesture is only waited out.
 */
internal suspend fun AwaitPointerEventScope.cropDragHandler(
    session: CropSession,
    dialWidth: Float,
    dialHeight: Float,
    geometry: CropGeometry,
    band: Float,
    scope: CoroutineScope,
) {
    // Passing requireUnconsumed = false means a press is picked up even when another handler has
    // already consumed it.
    val down = awaitFirstDown(requireUnconsumed = false)
    val frame = session.frame
    // Waiting for release, rather than returning at once, stops the rest of this press from
    // starting a new gesture while an animation runs.
    if (frame == null || session.isAnimating) {
        consumeUntilUp()
        return
    }

    // The dial sits directly under the frame and is centred on it. For example, a centre x of 200
    // and a dialWidth of 300 span 50 to 350.
    val dialRect = Rect(
        frame.box.center.x - dialWidth / 2f,
        frame.box.bottom,
        dialWidth / 2f + frame.box.center.x,
        frame.box.bottom + dialHeight,
    )

    val box = frame.box
    val position = down.position
    // For each axis the nearer edge within [band] wins (ties go to left / top);
    // one edge on both axes makes a corner.
    val handle: CropHandle? =
        if (Rect(box.left - band, box.top - band, box.right + band, box.bottom + band).contains(position)) {
            val leftDistance = abs(position.x - box.left)
            val rightDistance = abs(position.x - box.right)
            val topDistance = abs(position.y - box.top)
            val bottomDistance = abs(position.y - box.bottom)
            // For example, with left 100, right 110 and band 24, a press at x 104 is 4 from left
            // and 6 from right, so left wins.
            val left = leftDistance <= band && leftDistance <= rightDistance
            val right = rightDistance <= band && !left
            val top = topDistance <= band && topDistance <= bottomDistance
            val bottom = bottomDistance <= band && !top
            when {
                left && top -> CropHandle.TopLeft
                right && top -> CropHandle.TopRight
                left && bottom -> CropHandle.BottomLeft
                right && bottom -> CropHandle.BottomRight
                left -> CropHandle.Left
                right -> CropHandle.Right
                top -> CropHandle.Top
                bottom -> CropHandle.Bottom
                else -> null
            }
        } else {
            null
        }

    if (handle == null) {
        if (dialRect.contains(position)) {
            session.touch = TouchTarget.Dial
            // These holders carry the last position, packed into a Long, and the running rotation
            // across drag events inside the callback.
            val lastPosition = Ref.LongRef()
            lastPosition.element = position.packedValue
            val rotation = Ref.FloatRef()
            rotation.element = frame.fineAngle
            trackPointer(down, RotateGestureAction(rotation, lastPosition, frame.box.center.packedValue, session, geometry, frame))
            session.touch = TouchTarget.None
            return
        }

        session.touch = TouchTarget.Image
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            // If the frame is cleared mid-gesture, the loop ends.
            val current = session.frame ?: break
            val zoom = event.calculateZoom()
            val changes = event.changes
            val pan = event.calculatePan()
            // Only a zoom marks the session edited; a pure pan does not.
            if (zoom != 1f) {
                session.manuallyZoomed = true
            }
            if (zoom != 1f || pan != Offset.Zero) {
                session.frame = geometry.zoomAt(current, pan, zoom, event.calculateCentroid(useCurrent = true))
            }
            // Every change is consumed so other handlers ignore this gesture.
            changes.forEach { it.consume() }
            if (changes.none { it.pressed }) break
        }
        session.touch = TouchTarget.None
        return
    }

    session.touch = TouchTarget.Handle
    session.touchedHandle = handle
    trackPointer(down, HandleDragAction(session, geometry, frame, handle, down))

    session.touch = TouchTarget.None
    session.touchedHandle = null
    val updated = session.frame
    // The refit animation runs only when the box actually moved. A press without a drag leaves it
    // alone.
    if (updated != null && updated.box != frame.box) {
        session.manuallyZoomed = true
        session.animateTo(scope, geometry.fitFrame(updated), 250, CropOperation.Refit)
    }
}
