/*
 * Shows a 150 dp rounded square that previews the current brush size. A label at the top gives the
 * size in whole pixels, and a white circle below shows the size at real scale. The label row is
 * drawn above the circle so a large circle never covers it.
 */
package gartevo.sketchar.brush.compose.size

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP6mediumWhite
import kotlin.math.roundToInt

@Composable
fun ShowSizeIndicator(sizePx: Float, sizeReal: Float, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(150.dp)
            .background(color = SketcharColors.brushMenuDeleteBackground, shape = RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center) {
        Row(modifier = Modifier.align(Alignment.TopCenter).padding(top = 6.dp).zIndex(2f)) {
            Text(text = stringResource(id = R.string.brush_size_title), style = textP6mediumWhite)
            // roundToInt rounds halves upward, so 12.5 shows as "13 px".
            Text(
                text = sizePx.roundToInt().toString() + " " + "px", style = textP6mediumWhite)
        }
        // used for real scale, capped at 50 density units
        Canvas(modifier = Modifier.matchParentSize()) {
            // Multiplying by density turns 50 dp into pixels, so at density 3 the cap is 150 px.
            val maxSize = density * 50
            // sizeReal is taken as a diameter and halved into a radius, then capped. At density 3,
            // a sizeReal of 200 gives radius 100, while 400 is capped at 150. The circle therefore
            // never grows past 100 dp across inside the 150 dp box.
            val size = if (sizeReal / 2 < maxSize) sizeReal / 2 else maxSize
            drawCircle(color = Color.White, radius = size)
        }
    }
}
