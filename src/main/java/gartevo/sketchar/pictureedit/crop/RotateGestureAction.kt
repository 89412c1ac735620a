/*
 * Turns pointer movement around a pivot into a fine rotation angle. Each call adds the angle swept
 * since the previous position to the running total in the shared float ref, keeping it within ±45
 * degrees. It then stores the new position as the previous one and sets the session frame by
 * rotating the start frame. The caller owns both refs and must fill them before the first call.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlin.math.atan2
import kotlin.ranges.coerceIn

internal class RotateGestureAction(
    private val value: Ref.FloatRef,
    private val previous: Ref.LongRef,
    private val pivot: Long,
    private val session: CropSession,
    private val geometry: CropGeometry,
    private val start: CropFrame,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Positions are handled as packed Offset longs so they fit in the Long ref.
        val current = offset.packedValue
        val currentValue = value.element
        val old = Offset(previous.element) - Offset(pivot)
        val new = Offset(current) - Offset(pivot)
        var delta = Math.toDegrees(
            (atan2(
                new.y,
                new.x
            ) - atan2(old.y, old.x)).toDouble()
        ).toFloat()
        // The difference is wrapped into -180..180 so that crossing the atan2 seam counts as a
        // small turn: moving from 170° to -170° gives -340, which is corrected to 20.
        if (delta > 180f) delta -= 360f
        if (delta < -180f) delta += 360f
        // The ±45 clamp means further dragging past the limit changes nothing until the pointer
        // turns back.
        value.element =
            (currentValue + delta).coerceIn(-45f, 45f)
        previous.element = current
        session.frame = (
            geometry.rotateFrame(
                start,
                value.element,
                session.manuallyZoomed,
            )
        )
    }
}
