/*
 * Draws a fixed 150 dp rounded square holding a centred white circle whose opacity equals the
 * given alpha, with a title and that alpha as a whole percentage laid over the top edge.
 */
package gartevo.sketchar.brush.compose.transparency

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.brushMenuDeleteBackground
import gartevo.sketchar.shared.ui.textP6mediumWhite
import kotlin.math.roundToInt

@Composable
fun ToolTransparencySquare(
    alpha: Float, modifier: Modifier = Modifier
) {
    Box(modifier = modifier
        .size(150.dp)
        .background(brushMenuDeleteBackground, RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center
    ) {
        Row(modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 6.dp)
            .zIndex(2f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            Text(text = stringResource(R.string.brush_transparency_title),
                style = textP6mediumWhite);
            // Alpha 0.456 gives 45.6, rounded to " 46%"; the leading space separates it from the
            // title.
            Text(text = " ${(100 * alpha).roundToInt()}%",
                style = textP6mediumWhite);
        }
        Canvas(modifier = Modifier.matchParentSize()) {
            // The circle is centred in the full-size canvas by default, and its 32.5 dp radius
            // becomes pixels for the current density.
            drawCircle(color = Color(1f, 1f, 1f, alpha), radius = 32.5.dp.toPx())
        }
    }
}

@Preview
@Composable
fun ToolTransparencySquarePreview() {
    // At half opacity the label reads 50%.
    ToolTransparencySquare(0.5f)
}
