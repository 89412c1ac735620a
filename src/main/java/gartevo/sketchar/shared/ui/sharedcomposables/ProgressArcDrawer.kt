/*
 * Builds a draw lambda for a circular progress ring. It draws a background circle, then an arc
 * covering animateFloat of a full turn. When currentValue equals maxValue, it draws a circle in
 * completedColor over both.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * The radius is half the smaller side minus half the stroke, which keeps the stroke inside the
 * canvas: a 100 px canvas with a 10 px stroke gives a radius of 45. Angle 270 is the top, and
 * animateFloat 0.25 sweeps 90 degrees clockwise.
 */
internal fun ProgressArcDrawer(
    animateFloat: Float,
    stroke: Stroke,
    progressBackgroundColor: Color,
    progressIndicatorColor: Color,
    currentValue: Int,
    maxValue: Int,
    completedColor: Color
): DrawScope.() -> Unit = {
    val sweep = animateFloat * 360f
    val strokeHalf = stroke.width / 2f
    val radius = size.minDimension / 2f - strokeHalf
    // background track
    drawCircle(
        color = progressBackgroundColor,
        radius = radius,
        style = stroke
    )
    // progress arc
    drawArc(
        color = progressIndicatorColor,
        startAngle = 270f,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(strokeHalf, strokeHalf),
        size = Size(
            size.width - stroke.width,
            size.width - stroke.width
        ),
        style = stroke
    )

    if (currentValue == maxValue) {
        // full circle if completed
        drawCircle(
            color = completedColor,
            radius = radius,
            style = stroke
        )
    }
}
