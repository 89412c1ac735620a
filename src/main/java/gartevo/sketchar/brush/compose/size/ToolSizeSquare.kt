/*
 * Shows a 150 dp rounded square. At the top, a label gives the title and sizePx rounded to whole
 * pixels. Behind it, a white circle is drawn whose radius is half of sizeReal, capped at 50 dp.
 * sizePx is used only in the label, and sizeReal only sets the circle.
 */
package gartevo.sketchar.brush.compose.size

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.brushMenuDeleteBackground
import gartevo.sketchar.shared.ui.textP6mediumWhite
import kotlin.math.roundToInt

@Composable
fun ToolSizeSquare(sizePx: Float, sizeReal: Float,modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(150.dp)
            .background(brushMenuDeleteBackground, RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center) {
        // zIndex 2 keeps the label above the Canvas, which is declared later in the Box and would
        // otherwise draw over the text.
        Row(
            modifier = Modifier
                .align(alignment = Alignment.TopCenter)
                .padding(top = 6.dp)
                .zIndex(2f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(R.string.brush_size_title),
                style = textP6mediumWhite
            )

            // roundToInt turns 147.6 into 148. The leading space separates the number from the
            // title text.
            Text(
                text = " ${sizePx.roundToInt()}px",
                style = textP6mediumWhite
            )
        }
        // Keying remember on sizeReal rebuilds the draw lambda only when sizeReal changes.
        val onDraw: DrawScope.() -> Unit = remember(sizeReal) {
            {
                // For sizeReal 334 at density 2, half is 167 and 50 dp is 100 px, so the radius is
                // 100. For sizeReal 60, the radius is 30.
                val radius =if (sizeReal/2f < 50f.dp.toPx()) sizeReal/2f else 50f.dp.toPx()
                drawCircle(color = Color.White, radius = radius)
            }
        }
        Canvas(
            modifier = Modifier.matchParentSize(),
            onDraw = onDraw
        )
    }
}

@Composable
@Preview
fun ToolSizeSquarePreview() {
    // A sizeReal of 334 makes the circle reach its cap.
    ToolSizeSquare(147f,334f)
}
