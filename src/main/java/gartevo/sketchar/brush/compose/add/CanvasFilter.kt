/*
 * Dims the whole available area with translucent black and leaves the canvasCropRect region
 * uncovered, so only the crop area shows at full brightness.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun CanvasFilter(
    canvasCropRect: RectF,
) {
    // The alpha graphics layer gives the drawing its own layer, so the later Clear erases just
    // this black fill at 60 percent opacity.
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = 0.6f }
    ) {
        drawRect(color = Color.Black)
        // Under BlendMode.Clear the rect's pixels become fully transparent; the Transparent color
        // plays no part.
        drawRect(
            color = Color.Transparent,
            topLeft = Offset(canvasCropRect.left, canvasCropRect.top),
            size = Size(canvasCropRect.width(), canvasCropRect.height()),
            blendMode = BlendMode.Clear
        )
    }
}
