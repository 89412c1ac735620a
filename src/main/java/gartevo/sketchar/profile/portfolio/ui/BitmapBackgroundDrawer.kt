/*
 * Draws a bitmap at its own pixel size into a Compose draw scope, pinned to the left edge and
 * lifted slightly above the top.
 */
package gartevo.sketchar.profile.portfolio.ui

import android.graphics.Bitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.asImageBitmap

internal class BitmapBackgroundDrawer(private val bitmap: Bitmap) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        val bitmapHeight = bitmap.getHeight()
        val bitmapWidth = bitmap.getWidth()
        val imageBitmap: androidx.compose.ui.graphics.ImageBitmap = bitmap.asImageBitmap()
        // Lifts the image by 6 dp converted to pixels; at density 2.75 this is -16.5, which toInt
        // truncates toward zero to -16.
        val dstOffset: androidx.compose.ui.unit.IntOffset =
            androidx.compose.ui.unit.IntOffset(
                0,
                (drawBehind.density * -6).toInt()
            )
        val dstSize: androidx.compose.ui.unit.IntSize =
            androidx.compose.ui.unit.IntSize(bitmapWidth, bitmapHeight)
        drawBehind.drawImage(
            image = imageBitmap,
            dstOffset = dstOffset,
            dstSize = dstSize
        )
    }
}
