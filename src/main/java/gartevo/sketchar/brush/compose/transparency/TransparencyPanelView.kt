/*
 * Shows a 150 dp square card with a rounded background, a title and the given alpha as a whole
 * percentage at the top, and a centred white circle filled at that alpha as a preview. The text
 * column is drawn above the circle because of its higher zIndex.
 */
package gartevo.sketchar.brush.compose.transparency

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.brushMenuDeleteBackground
import gartevo.sketchar.shared.ui.textP6mediumWhite

@Composable
fun TransparencyPanel(
    alpha: Float,
    modifier: Modifier = Modifier
) {
    // Used only as the circle's diameter, so the radius is 32.5 dp, converted to pixels inside the
    // draw scope.
    val squareSize = 65.dp
    Box(
        modifier = modifier
            .width(150.dp)
            .aspectRatio(1f)
            .background(
                color = brushMenuDeleteBackground,
                shape = RoundedCornerShape(
                    6.dp
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // Title and percentage are drawn above the preview circle
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 6.dp)
                .zIndex(2f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(id = R.string.brush_transparency_title), style = textP6mediumWhite)
            // Alpha 0.374 becomes 37.4, rounds to 37 and shows as "37 %"; 0.996 rounds up to "100
            // %".
            Text(
                text = "${(alpha * 100).roundToInt()} %",
                style = textP6mediumWhite
            )
        }
        Canvas(modifier = Modifier.matchParentSize()) {
            // With no center given, the circle is drawn at the middle of the card-sized canvas, so
            // it stays centred under the text.
            drawCircle(
                color = Color(1f, 1f, 1f, alpha),
                radius = squareSize.toPx() / 2f
            )
        }
    }
}
