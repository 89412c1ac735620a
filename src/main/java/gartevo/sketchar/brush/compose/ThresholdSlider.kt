/*
 * Draws a horizontal slider from three stacked layers: a grey 8dp track, an active fill spanning
 * the value's fraction of the width, and a white thumb placed by weighted spacers. The value is
 * only mapped to a fraction here; touches go to SteppedSliderPointerHandler, which is built with
 * the steps, range, span and callback.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Composable
fun ThresholdSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    activeColor: Color,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    steps: Int = 0,
    inactiveColor: Color = Color(0xFF8E8E8E)
) {
    // Floored so an empty or reversed range can't divide by zero.
    val span = (valueRange.endInclusive - valueRange.start).coerceAtLeast(0.0001f)
    // For range 0..200 and value 50 this gives 0.25; out-of-range values clamp so the fill and
    // thumb stay on the track.
    val fraction = ((value - valueRange.start) / span).coerceIn(0f, 1f)
    // Rebuilt whenever any key changes, including when a new onValueChange lambda instance is
    // passed.
    val pointerHandler = remember(valueRange, steps, span, onValueChange) {
        SteppedSliderPointerHandler(steps, valueRange, span, onValueChange)
    }
    Box(
        modifier = modifier
            .height(44.dp)
            .pointerInput(valueRange, steps, pointerHandler),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(inactiveColor, androidx.compose.ui.graphics.RectangleShape)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .weight(if (fraction < 0.0001f) 0.0001f else fraction)
                    .height(8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(activeColor, androidx.compose.ui.graphics.RectangleShape)
            )
            // At fraction 1 the spacer is dropped and the fill takes the whole row.
            if (fraction < 1f) {
                Spacer(Modifier.weight(if (1f - fraction < 0.0001f) 0.0001f else 1f - fraction))
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The spacers split the width left after the 28dp thumb; at fraction 0.25 on a 228dp
            // slider, the thumb starts at 50dp.
            if (fraction > 0f) {
                Spacer(Modifier.weight(if (fraction < 0.0001f) 0.0001f else fraction))
            }
            Box(
                modifier = Modifier
                    .size(28.dp, 24.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .border(1.dp, Color(0x33000000), RoundedCornerShape(12.dp))
            )
            if (fraction < 1f) {
                Spacer(Modifier.weight(if (1f - fraction < 0.0001f) 0.0001f else 1f - fraction))
            }
        }
    }
}
