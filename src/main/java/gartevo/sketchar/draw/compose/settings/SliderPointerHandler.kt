/*
 * Pointer-input handler for a slider track that turns gesture fractions into clamped values and
 * passes each to onValueChange.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.foundation.gestures.Q0
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlin.ranges.ClosedFloatingPointRange

private class SliderPointerHandler(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val total: Float,
    private val onValueChange: (Float) -> Unit,
) : PointerInputEventHandler {
    /**
     * Each value is fraction * total + start, clamped to the range. Example: range 2..10 and total
     * 8, fraction 0.5 gives 6; fraction 1.5 gives 14, which is clamped to 10.
     */
    override suspend fun PointerInputScope.invoke() {
        // Maps a fraction of the track width onto the value range
        val onFraction: (Float) -> Unit = { fraction ->
            onValueChange(
                (fraction * total + valueRange.start).coerceIn(valueRange.start, valueRange.endInclusive),
            )
        }
        Q0.b(this, SliderGestureBlock(onFraction, null))
    }
}
