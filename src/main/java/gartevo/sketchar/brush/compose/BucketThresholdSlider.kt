/*
 * Draws a compact horizontal slider and turns touch position into a value within valueRange.
 * CompactValueSlider maps value to a 0..1 fraction that sizes the active track and places the
 * thumb through Row weights. The pointer handler reports the touch x as a fraction of the width,
 * which is mapped back to the range, optionally snapped to stepCount positions, and passed to
 * onValueChange. The slider holds no position of its own, so it only moves when the caller feeds
 * the new value back.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

@Composable
fun CompactValueSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    activeColor: Color,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    stepCount: Int = 0,
    inactiveColor: Color = Color(0xFF8E8E8E)
) {
    val thumbWidth = 28.dp
    val thumbHeight = 24.dp
    val trackHeight = 8.dp
    val containerHeight = 44.dp 
    
    val range = valueRange.endInclusive - valueRange.start
    // Keeps the division below from dividing by zero when start equals end; such a range always
    // yields fraction 0.
    val safeRange = range.coerceAtLeast(0.0001f)
    // For example, value 30 in 10..50 gives (30 - 10) / 40 = 0.5.
    val fraction = ((value - valueRange.start) / safeRange).coerceIn(0f, 1f)

    Box(
        modifier = modifier
            .height(containerHeight)
            .pointerInput(valueRange, stepCount) {
                detectHorizontalDragValues { rawFraction ->
                    val newValue = if (stepCount > 1) {
                        // Snap to the nearest of stepCount evenly spaced positions
                        val stepIndex = (rawFraction * (stepCount - 1)).roundToInt().coerceIn(0, stepCount - 1)
                        // Worked example: stepCount 5, range 0..100, rawFraction 0.6 gives 0.6 * 4
                        // = 2.4, which rounds to index 2, so 0 + 2 * 25 = 50.
                        valueRange.start + stepIndex * (safeRange / (stepCount - 1))
                    } else {
                        valueRange.start + rawFraction * safeRange
                    }
                    // Clamping keeps float rounding from pushing the result just outside the
                    // range.
                    onValueChange(newValue.coerceIn(valueRange.start, valueRange.endInclusive))
                }
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // 1. Inactive Background (เส้นหม่นๆ ปกติ)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(trackHeight)
                .clip(RoundedCornerShape(trackHeight / 2))
                .background(inactiveColor)
        )

        // 2. Active Track
        Row(modifier = Modifier.fillMaxWidth().height(trackHeight), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Row weights must be positive, so a tiny floor stands in when fraction is 0.
            Box(
                modifier = Modifier.weight(fraction.coerceAtLeast(0.0001f)).height(trackHeight).clip(RoundedCornerShape(trackHeight / 2)).background(activeColor)
            )
            // At full fraction the spacer is dropped, since its weight would be zero.
            if (fraction < 1f) {
                Spacer(modifier = Modifier.weight((1f - fraction).coerceAtLeast(0.0001f)))
            }
        }

        // 3. Pill Thumb
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            if (fraction > 0f) {
                Spacer(modifier = Modifier.weight(fraction.coerceAtLeast(0.0001f)))
            }
            // The fixed-width thumb sits between weighted spacers that share the remaining width,
            // so its left edge lands at fraction * (width - thumbWidth) and it never overhangs the
            // track.
            Box(
                modifier = Modifier
                    .size(thumbWidth, thumbHeight)
                    .background(Color.White, RoundedCornerShape(thumbHeight / 2))
                    // Thin translucent outline
                    .border(1.dp, Color(0x33000000), RoundedCornerShape(thumbHeight / 2))
            )
            if (fraction < 1f) {
                Spacer(modifier = Modifier.weight((1f - fraction).coerceAtLeast(0.0001f)))
            }
        }
    }
}

private suspend fun PointerInputScope.detectHorizontalDragValues(
    onValueChanged: (Float) -> Unit
) {
    awaitEachGesture {
        val down = awaitFirstDown()
        // Flooring the width at 1 avoids dividing by zero before the box has a measured size.
        val width = size.width.toFloat().coerceAtLeast(1f)
        // A plain tap moves the value at once, before any drag.
        onValueChanged((down.position.x / width).coerceIn(0f, 1f))
        do {
            val event = awaitPointerEvent()
            event.changes.forEach { change ->
                if (change.pressed) {
                    onValueChanged((change.position.x / width).coerceIn(0f, 1f))
                    // Consuming the change marks it as handled, so other pointer handlers that
                    // check consumption skip it.
                    change.consume()
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
