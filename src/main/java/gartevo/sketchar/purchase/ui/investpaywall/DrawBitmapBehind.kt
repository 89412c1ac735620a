package gartevo.sketchar.purchase.ui.investpaywall

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

// Draws the bitmap scaled by 1.23, shifted right by half the free width and raised by a quarter of its height
internal class DrawBitmapBehind(
    private val bitmap: Bitmap,
    private val widthB: Ref.IntRef,
    private val width: Ref.IntRef,
    private val heightB: MutableState<Int>
) : (DrawScope) -> Unit {
    /**
     * Must run after BitmapSizeLayout has filled the refs. With the layout example, the offset is
     * (140, -150) and the size is 984x738.
     */
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawImage(
            image = bitmap.asImageBitmap(),
            dstOffset = IntOffset((width.element - widthB.element) / 2, (-heightB.value / 4f).toInt()),
            dstSize = IntSize((widthB.element * 1.23f).toInt(), (heightB.value * 1.23f).toInt())
        )
    }
}
