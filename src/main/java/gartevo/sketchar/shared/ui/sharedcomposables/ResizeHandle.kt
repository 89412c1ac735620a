/*
 * Draws a vertical slider with a track image and a thumb image, and moves the thumb to match a
 * fraction from 0 to 1. The outer box gives pointer input to two handlers, both built from the
 * track height in pixels and setSize. The thumb position is worked out from the clamped fraction
 * on each composition.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun DrawResizeHandle(
    fraction: Float,
    setSize: (Float) -> Unit,
    @DrawableRes startIconRes: Int,
    @DrawableRes endIconRes: Int,
    size: Int,
    padding: Int,
    modifier: Modifier = Modifier
)
{
    // Clamping keeps the thumb inside the track, so 1.3 becomes 1 and -0.2 becomes 0.
    val nFraction = fraction.coerceIn(0f, 1f)
    val density = LocalDensity.current
    // Converts the track height to pixels, the unit the gesture handlers and the thumb offset both
    // use.
    val trackSizePx = with(density) { size.dp.toPx() }

    // trackSizePx and setSize act as pointerInput keys, so a new trackSizePx or setSize restarts
    // gesture handling.
    Box(
        modifier = modifier
            .requiredWidth((padding+36).dp)
            .height(size.dp)
            .pointerInput(trackSizePx, setSize, remember(trackSizePx, setSize) { TrackDragGestureHandler(trackSizePx, setSize) })
            .pointerInput(trackSizePx, setSize, remember(setSize, trackSizePx) { SliderDragHandler(trackSizePx, setSize) }),
        contentAlignment = Alignment.TopCenter
    ) {
        // The inner box that holds the images is padding dp wide, while the outer touch area is 36
        // dp wider.
        val gap = padding.dp
        // The thumb is taken to be 24 dp tall, so it can travel the track height minus that
        // amount.
        val thumbHeightPx = with(density) { 24.dp.toPx() }
        val availablePx = trackSizePx - thumbHeightPx
        // Thumb sits at the top for fraction 1 and moves down to the bottom for fraction 0
        val dragOffset = availablePx * (1 - nFraction)
        // ThumbOffset is rebuilt only when dragOffset changes. For example, at density 1 with size
        // 200, availablePx is 176, and fraction 0.25 gives an offset of 176 * 0.75 = 132 px.
        val thumbOffset = remember(dragOffset) { ThumbOffset(dragOffset) }

        Box(
            modifier = Modifier
                .requiredWidth(gap),
            contentAlignment = Alignment.TopCenter
        ) {
            // Track, then the thumb on top of it
            Image(
                painter = painterResource(startIconRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().align(Alignment.Center)
            )
            Image(
                painter = painterResource(endIconRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter).offset(thumbOffset)
            )
        }
    }
}
