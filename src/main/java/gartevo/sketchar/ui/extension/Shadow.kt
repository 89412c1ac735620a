/*
 * Draws shadow shapes behind composables: an oval, a circle or a rounded rectangle in one color,
 * optionally blurred by a BlurMaskFilter, before the content itself draws. Each modifier builds a
 * fresh framework Paint on each draw pass. The circle and round-rect variants draw only on API 28
 * (P) or newer and draw nothing below that.
 */
package gartevo.sketchar.ui.extension

import android.graphics.BlurMaskFilter
import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.shadow(
    color: Color = Color.Black,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = 0.dp
) = then(
        Modifier.drawBehind {
            // drawIntoCanvas exposes the underlying canvas, so the shape can be drawn with a
            // framework Paint that carries a mask filter, which DrawScope's own draw calls do not
            // take.
            drawIntoCanvas { canvas ->
                val paint = Paint()
                paint.asFrameworkPaint().apply {
                    // A zero blurRadius leaves the mask filter unset, which gives a sharp-edged
                    // shape.
                    if (blurRadius != 0.dp) {
                        maskFilter =
                            (BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL))
                    }
                    this.color = color.toArgb()
                }
                // The oval takes the composable's own size and is moved by the offsets, so it can
                // reach outside the layout bounds.
                canvas.drawOval(offsetX.toPx(), offsetY.toPx(),
                    offsetX.toPx() + size.width, offsetY.toPx() + size.height, paint)
            }
        }
    )

fun Modifier.shadowCircle(
    color: Color = Color.Black,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    radius: Dp = 0.dp,
    blurRadius: Dp = 0.dp
) = then(
    Modifier.drawBehind {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawIntoCanvas { canvas ->
                val paint = Paint()
                paint.asFrameworkPaint().apply {
                    if (blurRadius != 0.dp) {
                        maskFilter =
                            (BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL))
                    }

                    this.color = color.toArgb()
                }
                // The center is the offset from the composable's top-left corner, not from its
                // middle, and the radius does not depend on the composable's size.
                canvas.drawCircle(Offset(offsetX.toPx(), offsetY.toPx()), radius.toPx(), paint)
            }
        }
    }
)

fun Modifier.shadowRoundRect(
    color: Color = Color.Black,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    cornerRadius: Dp = 10.dp,
    blurRadius: Dp = 0.dp,
    spread: Dp = 0.dp
) = then(
    Modifier.drawBehind {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // For example, a 100x40px box with a 4px spread and zero offsets draws from (-4,-4) to
            // (104,44).
            drawIntoCanvas { canvas ->
                val paint = Paint()
                paint.asFrameworkPaint().apply {
                    if (blurRadius != 0.dp) {
                        maskFilter =
                            (BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL))
                    }

                    this.color = color.toArgb()
                }
                // The same corner radius is used on both axes, so the corners are round, not
                // elliptical.
                // spread grows the shadow's rectangle by that much on every side.
                canvas.drawRoundRect(offsetX.toPx() - spread.toPx(), offsetY.toPx() - spread.toPx(),
                    offsetX.toPx() + size.width + spread.toPx(), offsetY.toPx() + size.height + spread.toPx(),
                    cornerRadius.toPx(), cornerRadius.toPx(), paint)
            }
        }
    }
)
