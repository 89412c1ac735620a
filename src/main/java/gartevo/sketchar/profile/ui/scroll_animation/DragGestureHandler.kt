/*
 * Feeds drag gestures to the collapsing connection: each drag event snaps the offset by its
 * vertical delta and stores that event's deltas in shared refs. On release, a drag lasting under
 * 300 ms whose last movement was more vertical than horizontal animates the bar fully open or
 * closed, chosen by the sign of the last vertical delta. The start time and last deltas live in
 * Ref holders passed in, so the caller owns that state.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class DragGestureHandler(
    private val ts: Ref.LongRef,
    private val lastDragAmountX: Ref.IntRef,
    private val lastDragAmountY: Ref.IntRef,
    private val connection: CollapsingAppBarNestedScrollConnection
) : PointerInputEventHandler
{
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDragStart = {
                ts.element = System.currentTimeMillis()
            },
            onDragEnd = {
                // Only a short drag counts as a fling that settles the app bar
                if ( (System.currentTimeMillis() - ts.element) < 300L) {
                    // Compares the magnitudes of the deltas of the last drag event only, not their
                    // totals.
                    if (abs(lastDragAmountX.element) < abs(lastDragAmountY.element)) {
                        connection.animateOffsetToClosest(
                            lastDragAmountY.element
                        )
                    }
                }
            },
            onDrag = {change: PointerInputChange, offset: Offset ->
                connection.snapOffsetTo(offset.y.toInt())
                lastDragAmountY.element = offset.y.toInt()
                lastDragAmountX.element = offset.x.toInt()
            }
        )
    }
}
