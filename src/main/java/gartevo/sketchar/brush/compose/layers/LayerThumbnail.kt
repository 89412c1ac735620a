/*
 * Draws one layer's thumbnail filling its box, with an optional checkerboard painted in drawBehind
 * so it sits underneath the bitmap.
 */
package gartevo.sketchar.brush.compose.layers

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import gartevo.sketchar.base.LayerState
import kotlin.math.min

/**
 * A layer thumbnail that fills its box. When the layer's alpha lock is on, a checkered pattern
 * in [checker] (8dp cells) is drawn behind the bitmap.
 */
@Composable
internal fun LayerThumbnail(layerState: LayerState, checker: Color, thumb: Bitmap?) {
    Box(
        modifier = Modifier.fillMaxSize().then(
            if (layerState.isAlphaLocked) Modifier.drawBehind {
                val cell = 8.dp.toPx()
                val w = size.width
                val h = size.height
                var y = 0f
                var row = 0
                while (y < h) {
                    // Odd rows start one cell in, so filled cells alternate like a chessboard;
                    // with an 8px cell, row 0 fills x 0–8 and 16–24, row 1 fills 8–16.
                    var x = if (row % 2 == 0) 0f else cell
                    while (x < w) {
                        // The min clamps edge cells so nothing spills past the box; with w = 20
                        // and x = 16 the width is 4.
                        drawRect(
                            checker,
                            Offset(x, y),
                            Size(min(cell, w - x), min(cell, h - y))
                        )
                        // Steps two cells to leave a gap between filled cells.
                        x += cell * 2
                    }
                    y += cell
                    row++
                }
            } else Modifier
        )
    ) {
        // With no bitmap, the box stays empty apart from any checker.
        thumb?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
