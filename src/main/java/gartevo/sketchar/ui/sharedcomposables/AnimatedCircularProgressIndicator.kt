/*
 * Draws a ring-shaped progress indicator of fixed size. A rounded stroke is built once from the
 * current density and shared by every drawing step. Inside the canvas, a full track circle is
 * drawn first, then an arc starting at the top whose sweep is progress over total times 360
 * degrees. When progress equals total, a circle in the complete color is drawn over both. The arc
 * and circles use the same half-stroke inset, so they line up on one ring.
 */
package gartevo.sketchar.ui.sharedcomposables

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
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import gartevo.sketchar.view.L

/**
 * Fixed canvas size; the arc helper depends on this canvas being square.
 */
private val CircularIndicatorDiameter = 84.dp

@Composable
fun AnimatedCircularProgressIndicator(
    progress: Int,
    total: Int,
    trackColor: Color,
    progressColor: Color,
    completeColor: Color,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Converts 6 dp to pixels, e.g. 18 px at density 3; the circles and the arc both use this
    // width.
    val stroke = with(density) {
        Stroke(
            width = 6.dp.toPx(),
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
        )
    }

    // This value is only logged; the canvas computes its own sweep from the same ratio.
    val percent = progress.toFloat() / total
    L.d("AnimatedCircularProgressIndicator", percent.toString())

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier.size(CircularIndicatorDiameter)
        ) {
            // Example: progress 3 of total 4 gives 0.75 × 360 = 270 degrees of sweep.
            val sweep = (progress.toFloat() / total) * 360f

            // The radius is pulled in by half the stroke so the stroke stays inside the canvas,
            // e.g. 252 px minus 9 px gives a radius of 117 px.
            val circleRadius = size.minDimension / 2f - stroke.width / 2

            // Draw background circle
            drawCircle(
                color = trackColor,
                radius = circleRadius,
                style = stroke
            )

            // Draw progress arc
            drawCircularProgressIndicator(
                startAngle = 270f,
                sweep = sweep,
                color = progressColor,
                stroke = stroke
            )

            // If complete, draw the whole circle in the complete color
            if (progress == total) {
                // Drawn last so that it fully covers the track and the arc.
                val completeRadius = size.minDimension / 2f - stroke.width / 2
                drawCircle(
                    color = completeColor,
                    radius = completeRadius,
                    style = stroke
                )
            }
        }
    }
}

/**
 * Draws the arc inside a square whose side is the canvas width minus one stroke width, offset by
 * half a stroke. This matches the radius of the circles, e.g. 252 − 18 = 234 px, half of which is
 * 117. In Compose, 270 degrees points straight up, and the sweep runs clockwise.
 */
private fun DrawScope.drawCircularProgressIndicator(
    startAngle: Float,
    sweep: Float,
    color: Color,
    stroke: Stroke
) {
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(stroke.width / 2, stroke.width / 2),
        size = Size(
            size.width - stroke.width,
            size.width - stroke.width
        ),
        style = stroke,
    )
}
