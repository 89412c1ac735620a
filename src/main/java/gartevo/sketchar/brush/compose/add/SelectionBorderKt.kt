/*
 * Renders the selection outline from a flat float array of at least 16 values read as eight x,y
 * points. Points at indices 8–15 are joined edge by edge into a closed quadrilateral, and points
 * at indices 0–7 are marked with ringed circles. A coroutine-backed state value ticks upward, and
 * the Canvas reads it while drawing, so each tick redraws the lines with a shifted dash phase.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.delay

/**
 * Draws an animated two-colour dashed border around the selection and round handles at its corners.
 */
@Composable
fun SelectionBorder(renderRectTransformed: FloatArray) {
    val density = LocalDensity.current.density
    // The phase grows by 1 px every 30 ms, roughly 33 px per second, and the loop stops only when
    // produceState cancels it as the composable leaves composition.
    val antsPhase = produceState(0f) {
        while (true) {
            delay(30)
            value += 1f
        }
    }

    Canvas(Modifier.fillMaxSize()) {
        val r = renderRectTransformed
        // Each edge is drawn twice with the same dash lengths. The white pass is offset by exactly
        // one dash, so white fills the black pass's gaps; at density 2 that gives alternating 8 px
        // white and 8 px black segments.
        drawLine(
            Color.White, Offset(r[10], r[11]), Offset(r[8], r[9]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value + 4f * density)
        )
        drawLine(
            Color.Black, Offset(r[10], r[11]), Offset(r[8], r[9]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value)
        )

        // This edge runs from the point at indices 12,13 to the point at 14,15, the side opposite
        // the first edge.
        drawLine(
            Color.White, Offset(r[12], r[13]), Offset(r[14], r[15]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value + 4f * density)
        )
        drawLine(
            Color.Black, Offset(r[12], r[13]), Offset(r[14], r[15]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value)
        )

        // This and the next edge close the loop 10,11 → 8,9 → 12,13 → 14,15 → 10,11.
        drawLine(
            Color.White, Offset(r[8], r[9]), Offset(r[12], r[13]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value + 4f * density)
        )
        drawLine(
            Color.Black, Offset(r[8], r[9]), Offset(r[12], r[13]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value)
        )

        drawLine(
            Color.White, Offset(r[14], r[15]), Offset(r[10], r[11]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value + 4f * density)
        )
        drawLine(
            Color.Black, Offset(r[14], r[15]), Offset(r[10], r[11]), 1f * density, StrokeCap.Butt,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f * density, 4f * density), antsPhase.value)
        )

        // The handle circles come from the first four points, which are separate from the outline
        // points, so the circles need not sit on the drawn edges.
        listOf(
            Offset(r[0], r[1]),
            Offset(r[2], r[3]),
            Offset(r[4], r[5]),
            Offset(r[6], r[7])
        ).forEach {
            // The translucent grey disc is drawn first and the white disc, 1 dp smaller, over it,
            // which leaves a 1 dp ring; at density 3 the radii are 16.5 px and 13.5 px.
            drawCircle(Color(0x993C3C43), radius = 5.5f * density, center = it)
            drawCircle(Color.White, radius = 5.5f * density - density, center = it)
        }
    }
}
