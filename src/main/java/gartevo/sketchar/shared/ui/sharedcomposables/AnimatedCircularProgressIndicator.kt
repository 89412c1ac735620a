/*
 * Draws a fixed-size ring: a full-circle track with a coloured arc over it that covers
 * current/total of the circle, starting at 12 o'clock and running clockwise. One stroke, 6 dp at
 * the current density, is used for both track and arc, so the two share one centre line.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.TimberLogger

private const val CircularIndicatorDiameter = 84f

const val initialIndex = 0

/**
 * Colour Longs are read as Color's packed ULong value, not as 0xAARRGGBB ints.
 */
@Composable
fun AnimatedCircularProgressIndicator(
    current:         Int,
    total:           Int,
    color:           Long,
    trackColor:      Long,
    backgroundColor: Long,
    modifier:        Modifier = Modifier
) {
    val strokeWidth = with(LocalDensity.current) { 6.dp.toPx() }
    val strokeStyle = Stroke(
        width       = strokeWidth,
        cap         = StrokeCap.Butt,
        join        = StrokeJoin.Miter,
        pathEffect  = null
    )

    // Example: 3 of 4 gives 0.75, a 270° sweep ending at 9 o'clock. Nothing clamps the value, and
    // a total of 0 gives NaN or Infinity.
    val progress = current.toFloat() / total.toFloat()

    Box(modifier = modifier, contentAlignment = Alignment.Center) {

        TimberLogger.logDebug("AnimatedCircularProgressIndicator", progress.toString())
        // Single Canvas ring
        Canvas(Modifier.size(CircularIndicatorDiameter.dp)) {
            val stroke   = strokeStyle
            // Subtracting the full stroke width keeps the ring inside the canvas: 84 dp with a 6
            // dp stroke gives a radius of 39 dp. The arc is inset by half a stroke for the same
            // fit.
            val radius   = (this.size.minDimension - stroke.width) / 2f

            // full track
            drawCircle(
                color  = Color(trackColor.toULong()),
                radius = radius,
                style  = stroke
            )

            // progress arc
            drawArc(
                color      = Color(color.toULong()),
                startAngle = -90f,                   // start at 12 o'clock
                sweepAngle = 360f * progress,        // length of arc
                useCenter  = false,
                style      = stroke,
                topLeft    = Offset(stroke.width / 2f, stroke.width / 2f),
                size       = Size(
                    this.size.width  - stroke.width,
                    this.size.height - stroke.width
                )
            )
        }

    }
}
