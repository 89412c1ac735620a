/*
 * Draws a small minimap of the canvas that fades in and out with state.visible. The box size comes
 * from the canvas aspect ratio, and each layer thumbnail is stacked inside it at its own opacity.
 * A Canvas overlay on top turns the viewport corner fractions into a pixel quadrilateral. It
 * washes the area outside that quadrilateral with translucent white and outlines it in red.
 */
package gartevo.sketchar.brush.compose.zoom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ZoomNavigationWidget(
    state: ZoomNavigationState,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(
        visible = state.visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The shorter side is fixed; the longer side follows the canvas aspect ratio.
        val fixedSize = 60.dp

        // The ratio is width over height, and clamping keeps the longer side at most 240dp; for
        // example, 0.7 gives a box 60dp wide and about 85.7dp tall, while 2 gives 120dp by 60dp.
        val aspect = state.canvasAspectRatio.coerceIn(0.25f, 4.0f)
        val sizeModifier = if (aspect >= 1f) {
            Modifier.width(fixedSize * aspect).height(fixedSize)
        } else {
            Modifier.width(fixedSize).height(fixedSize / aspect)
        }

        BoxWithConstraints(
            modifier = sizeModifier
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(2.dp))
                .clip(RoundedCornerShape(2.dp))
                .background(Color.White)
        ) {
            // Thumbnails and the overlay Canvas share the same coordinate space.
            maxWidth
            maxHeight

            // Thumbnails paint in list order, so later entries cover earlier ones. FillBounds
            // stretches each bitmap to the box whatever its own shape.
            state.layerThumbs.forEach { (thumb, alpha) ->
                Image(
                    bitmap = thumb.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(alpha.coerceIn(0f, 1f)),
                    contentScale = ContentScale.FillBounds
                )
            }

            Canvas(modifier = Modifier.fillMaxSize()) {
                // The Canvas fills the box, so corner fractions of 0 and 1 land exactly on its
                // edges.
                val w = size.width
                val h = size.height

                val x = state.viewportCornersX
                val y = state.viewportCornersY

                // Defensive: if something went wrong, don't draw.
                if (x.size < 4 || y.size < 4) return@Canvas

                // Corners are stored TL, TR, BL, BR; walk them around the edge.
                val order = intArrayOf(0, 1, 3, 2)

                // Visiting 0, 1, 3, 2 traces TL, TR, BR, BL so the outline never crosses itself;
                // in the preview it runs (0.25,0.20), (0.60,0.15), (0.55,0.50), (0.20,0.55).
                val quad = Path()
                quad.moveTo(x[order[0]] * w, y[order[0]] * h)
                for (i in 1 until order.size) {
                    val idx = order[i]
                    quad.lineTo(x[idx] * w, y[idx] * h)
                }
                quad.close()

                // Dim everything outside the quad.
                clipRect(0f, 0f, w, h, ClipOp.Intersect) {
                    val mask = Path().apply {
                        // Even-odd filling leaves the quad's inside unfilled, because it is
                        // enclosed by both the rect and the quad. Any part of the quad lying
                        // outside 0..1 is trimmed by the surrounding clipRect.
                        fillType = PathFillType.EvenOdd
                        addRect(Rect(0f, 0f, w, h))
                        addPath(quad)
                    }
                    drawPath(
                        path = mask,
                        color = Color.White.copy(alpha = 0.55f),
                        style = Fill
                    )

                    // Red outline for visibility.
                    drawPath(
                        path = quad,
                        color = Color.Red,
                        style = Stroke(width = 1.dp.toPx())
                    )
                }
            }

        }
    }
}

@Preview(
    name = "ZoomNavigationWidget",
    showBackground = true
)
@Composable
private fun ZoomNavigationWidgetPreview() {
    // A portrait ratio and a slightly tilted viewport with no thumbnails, so only the white
    // background, the wash and the red outline show.
    ZoomNavigationWidget(
        state = ZoomNavigationState(
            visible = true,
            canvasAspectRatio = 0.7f,
            viewportCornersX = floatArrayOf(0.25f, 0.60f, 0.20f, 0.55f),
            viewportCornersY = floatArrayOf(0.20f, 0.15f, 0.55f, 0.50f)
        )
    )
}
