/*
 * Draws an animated dashed outline of a four-sided shape, plus four round handles, from one flat
 * array of canvas pixel coordinates. Indices 8 to 15 hold the outline corners as x,y pairs, and
 * the edges run (8,9) to (12,13) to (14,15) to (10,11) and back. Indices 0 to 7 hold the four
 * handle centres. The array needs at least 16 values, or drawing throws an index error. A
 * coroutine tied to the composable's lifetime advances the dash phase so the dashes appear to
 * move.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.delay
import gartevo.sketchar.base.L

@Composable
fun SelectionBorder(renderRectTransformed: FloatArray) {
    // Logs the array length each time this recomposes, which helps confirm that at least 16 values
    // arrived.
    L.d("SelectionBorder", "${renderRectTransformed.size}")
    // Pixels per dp, so strokeWidth = density gives a 1dp line and density * 4f gives 4dp dashes.
    val density = LocalDensity.current.density
    // Dash phase that keeps growing, so the dashed border appears to move
    val anim by produceState(0f) {
        // For the first 30 ms the phase stays at 0 before it starts moving.
        delay(30)
        while (true) {
            // Each tick shifts the dash phase by 1 pixel, about 33 pixels per second. The value
            // only grows; the pattern repeats every 8dp anyway.
            value += 1
            delay(30)
        }
    }
    // Each edge is drawn twice with 4dp dashes and 4dp gaps. The white pass has its phase shifted
    // by one dash length, so its dashes fall exactly in the black pass's gaps. With density 2, the
    // dashes are 8 px and the white phase is anim + 8, which gives alternating black and white 8
    // px segments. Because anim is read inside onDraw, every tick redraws the canvas.
    Canvas(modifier = Modifier.fillMaxSize(),
        onDraw = {
            drawLine(
                color = Color.White,
                start = Offset(renderRectTransformed[10], renderRectTransformed[11]),
                end = Offset(renderRectTransformed[8], renderRectTransformed[9]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim + density * 4f
                )
            )
            drawLine(
                color = Color.Black,
                start = Offset(renderRectTransformed[10], renderRectTransformed[11]),
                end = Offset(renderRectTransformed[8], renderRectTransformed[9]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim
                )
            )
            drawLine(
                color = Color.White,
                start = Offset(renderRectTransformed[12], renderRectTransformed[13]),
                end = Offset(renderRectTransformed[14], renderRectTransformed[15]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim + density * 4f
                )
            )
            drawLine(
                color = Color.Black,
                start = Offset(renderRectTransformed[12], renderRectTransformed[13]),
                end = Offset(renderRectTransformed[14], renderRectTransformed[15]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim
                )
            )
            drawLine(
                color = Color.White,
                start = Offset(renderRectTransformed[8], renderRectTransformed[9]),
                end = Offset(renderRectTransformed[12], renderRectTransformed[13]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim + density * 4f
                )
            )
            drawLine(
                color = Color.Black,
                start = Offset(renderRectTransformed[8], renderRectTransformed[9]),
                end = Offset(renderRectTransformed[12], renderRectTransformed[13]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim
                )
            )
            drawLine(
                color = Color.White,
                start = Offset(renderRectTransformed[14], renderRectTransformed[15]),
                end = Offset(renderRectTransformed[10], renderRectTransformed[11]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim + density * 4f
                )
            )
            drawLine(
                color = Color.Black,
                start = Offset(renderRectTransformed[14], renderRectTransformed[15]),
                end = Offset(renderRectTransformed[10], renderRectTransformed[11]),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(density * 4f, density * 4f),
                    anim
                )
            )

            val r = density * 5.5f
            for (p in listOf(
                Offset(renderRectTransformed[0], renderRectTransformed[1]),
                Offset(renderRectTransformed[2], renderRectTransformed[3]),
                Offset(renderRectTransformed[4], renderRectTransformed[5]),
                Offset(renderRectTransformed[6], renderRectTransformed[7])
            )) {
                // The outer disc has radius 5.5dp and is drawn first, so the white disc on top
                // leaves only a 1dp ring of this color.
                drawCircle(
                    color = Color(0x993C3C43),
                    radius = r,
                    center = p
                )
                // Radius r - density is 4.5dp. Swapping the order of these two calls would hide
                // the white centre.
                drawCircle(
                    color = Color.White,
                    radius = r - density,
                    center = p
                )
            }
        })
}
