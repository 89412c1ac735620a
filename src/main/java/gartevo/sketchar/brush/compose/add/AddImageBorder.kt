/*
 * Draws an animated black-and-white dashed outline around a four-cornered shape whose corner
 * coordinates sit at indices 8 to 15 of a float array state. A coroutine keeps advancing a dash
 * phase, and the Canvas reads both states while drawing, so it redraws whenever the phase ticks or
 * the corners change. Each edge is stroked twice: black dashes at the base phase, and white dashes
 * shifted by one dash length so they fill the black gaps.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.delay

/**
 * Requires renderRectTransformed.value to hold at least 16 floats as x,y pairs. The edges join
 * (8,9) to (12,13), (12,13) to (14,15), (14,15) to (10,11) and (10,11) to (8,9), closing one loop.
 */
@Composable
fun AddImageBorder(
    renderRectTransformed: State<FloatArray>,
) {
    // Pixels per dp, used to scale the stroke and the dashes to the screen density.
    val w = LocalDensity.current.density

    // Runs for as long as this composable stays in composition and is cancelled when it leaves;
    // the value only ever grows.
    val dashOffset = produceState(initialValue = 0f) {
        while (true) {
            // Adds one pixel of phase every 30 ms, about 33 px per second, which makes the dashes
            // appear to march along each edge.
            delay(30)
            value += 1f
        }
    }

    Canvas(modifier = Modifier.fillMaxSize()) {

        val white = Color.White
        val black = Color.Black
        val strokeWidth = 1 * w
        // Dash and gap are equal, so a white copy shifted by 4*w lands exactly in the black gaps.
        // At density 2 this gives 8 px on, 8 px off, and a 16 px period.
        val intervals: FloatArray = floatArrayOf(4 * w, 4 * w)

        // The white copy uses phase plus one dash length; without that shift it would be drawn
        // over the black dashes instead of between them.
        drawLine(
            color = white,
            start = Offset(renderRectTransformed.value[10], renderRectTransformed.value[11]),
            end = Offset(renderRectTransformed.value[8], renderRectTransformed.value[9]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value+4*w)
        )
        // The black copy is drawn after the white one at the base phase, so where the two overlap,
        // black shows on top.
        drawLine(
            color = black,
            start = Offset(renderRectTransformed.value[10], renderRectTransformed.value[11]),
            end = Offset(renderRectTransformed.value[8], renderRectTransformed.value[9]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value)
        )

        // Same white-then-black pair for the edge from (12,13) to (14,15).
        drawLine(
            color = white,
            start = Offset(renderRectTransformed.value[12], renderRectTransformed.value[13]),
            end = Offset(renderRectTransformed.value[14], renderRectTransformed.value[15]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value+4*w)
        )
        drawLine(
            color = black,
            start = Offset(renderRectTransformed.value[12], renderRectTransformed.value[13]),
            end = Offset(renderRectTransformed.value[14], renderRectTransformed.value[15]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value)
        )

        // Edge from (8,9) to (12,13).
        drawLine(
            color = white,
            start = Offset(renderRectTransformed.value[8], renderRectTransformed.value[9]),
            end = Offset(renderRectTransformed.value[12], renderRectTransformed.value[13]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value+4*w)
        )
        drawLine(
            color = black,
            start = Offset(renderRectTransformed.value[8], renderRectTransformed.value[9]),
            end = Offset(renderRectTransformed.value[12], renderRectTransformed.value[13]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value)
        )

        // Edge from (14,15) back to (10,11), which closes the outline.
        drawLine(
            color = white,
            start = Offset(renderRectTransformed.value[14], renderRectTransformed.value[15]),
            end = Offset(renderRectTransformed.value[10], renderRectTransformed.value[11]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value+4*w)
        )
        drawLine(
            color = black,
            start = Offset(renderRectTransformed.value[14], renderRectTransformed.value[15]),
            end = Offset(renderRectTransformed.value[10], renderRectTransformed.value[11]),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = dashOffset.value)
        )

    }
}
