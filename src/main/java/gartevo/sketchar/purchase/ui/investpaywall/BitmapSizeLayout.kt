package gartevo.sketchar.purchase.ui.investpaywall

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref

// Fits the bitmap's aspect ratio into the measured size (width in the high 32 bits, height in the low 32 bits)
internal class BitmapSizeLayout(
    private val width: Ref.IntRef,
    private val bitmap: Bitmap,
    private val widthB: Ref.IntRef,
    private val heightB: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    /**
     * Example: a bitmap of 400x300, a layout of 1080x600 gives heights 810 and 600, so
     * widthB becomes 800.
     */
    override fun invoke(layout: LayoutCoordinates) {
        width.element = layout.size.width
        val containerW = layout.size.width
        // Bitmap sizes must be non-zero, and integer division truncates.
        val calculatedH = containerW * bitmap.height / bitmap.width
        val containerH = layout.size.height
        heightB.value = minOf(calculatedH, containerH)
        widthB.element = minOf(bitmap.width * heightB.value / bitmap.height, layout.size.width)
    }
}
