package gartevo.sketchar.shared.ui.extension

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Drawn behind the content. The offsets give the circle's center measured from the element's
 * top-left corner, so zero offsets center it on that corner
 */
fun Modifier.shadowCircle(
    color: Color,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    circleRadius: Dp,
    blurRadius: Dp
) = this.drawBehind {
    val circle = drawContext.canvas

    val shadowColor = Paint()

    // A BlurMaskFilter needs a positive radius, so zero blur draws a sharp shape instead
    if (blurRadius != 0.dp) {
        shadowColor.asFrameworkPaint().maskFilter = BlurMaskFilter(
            blurRadius.toPx(),
            BlurMaskFilter.Blur.NORMAL
        )
    }
    shadowColor.asFrameworkPaint().color = color.toArgb()
    val offsetXPix = offsetX.toPx()
    val offsetYPix = offsetY.toPx()
    circle.drawCircle(
        center = Offset(offsetXPix, offsetYPix),
        radius = circleRadius.toPx(),
        paint = shadowColor
    )
}

/**
 * The rectangle has the element's size, less paddingStartEnd on the left and right, and is moved
 * by the offsets, so its edges show only where the offsets or the blur push past the content
 */
fun Modifier.shadowRoundRect(
    color: Color,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    cornerRadius: Dp,
    blurRadius: Dp,
    paddingStartEnd: Dp = 0.dp
) = drawBehind {
    val circle = drawContext.canvas

    val shadowColor = Paint()

    if (blurRadius != 0.dp) {
        shadowColor.asFrameworkPaint().maskFilter = BlurMaskFilter(
            blurRadius.toPx(),
            BlurMaskFilter.Blur.NORMAL
        )
    }
    shadowColor.asFrameworkPaint().color = color.toArgb()
    val offsetXPix = offsetX.toPx()
    val offsetYPix = offsetY.toPx()
    val cornerRadius = cornerRadius.toPx()
    circle.drawRoundRect(
        left = offsetXPix + paddingStartEnd.toPx(),
        top = offsetYPix,
        right = offsetXPix + size.width - paddingStartEnd.toPx(),
        bottom = offsetYPix + size.height,
        radiusX = cornerRadius,
        radiusY = cornerRadius,
        paint = shadowColor
    )
}

/**
 * A rounded-rect shadow of the element's size; all measures in dp, as shadowRoundRect takes them.
 */
fun Modifier.coloredShadow(
    color: Color,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp
) = shadowRoundRect(color, offsetX, offsetY, cornerRadius, blurRadius)

/**
 * A blurred rectangle behind the element, moved by the offsets and grown by spread on every side;
 * all measures in pixels.
 */
fun Modifier.dropShadow(
    offsetX: Float = 0f,
    offsetY: Float = 0f,
    blur: Float = 0f,
    spread: Float = 0f,
    color: Color
) = drawBehind {
    val paint = Paint()
    if (blur > 0f) {
        paint.asFrameworkPaint().maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
    }
    paint.asFrameworkPaint().color = color.toArgb()
    drawContext.canvas.drawRect(
        left = offsetX - spread,
        top = offsetY - spread,
        right = offsetX + size.width + spread,
        bottom = offsetY + size.height + spread,
        paint = paint
    )
}

/**
 * The soft shadow under a lesson card: a blurred rounded rect of the card's size, moved down by
 * [offsetY] dp.
 */
fun Modifier.shadowLessonCard(
    color: Color,
    offsetY: Float,
    cornerRadius: Dp,
    blurRadius: Dp
) = shadowRoundRect(color, 0.dp, offsetY.dp, cornerRadius, blurRadius)
