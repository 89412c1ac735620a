/*
 * Scales an image uniformly to fit the draw area, then draws it centered with source-over
 * blending.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Draws the imported image fitted into the available panel.
 */
private class ImageFitDrawer(
    private val image: ImageBitmap,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The smaller ratio wins so that both sides fit. A 200x100 image in a 100x100 area gives
        // scale 0.5 and is drawn at 100x50.
        val scale = minOf(
            drawScope.size.width / image.width,
            drawScope.size.height / image.height,
        )
        val dstSize = IntSize(
            width = (image.width * scale).roundToInt(),
            height = (image.height * scale).roundToInt(),
        )
        // Half of the leftover space on each axis centers the image, so the 100x50 example is
        // offset by (0, 25).
        val dstOffset = IntOffset(
            x = (drawScope.size.width - dstSize.width).roundToInt() / 2,
            y = (drawScope.size.height - dstSize.height).roundToInt() / 2,
        )
        drawScope.drawImage(
            image = image,
            dstOffset = dstOffset,
            dstSize = dstSize,
            blendMode = BlendMode.SrcOver,
        )
    }
}
