package gartevo.sketchar.purchase.ui.investpaywall

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.L
import kotlin.jvm.internal.Ref

// Fits the bitmap's aspect ratio into the measured size (width in the high 32 bits, height in the low 32 bits)
internal class BitmapSizeLayout(
    private val width: Ref.IntRef,
    private val bitmap: Bitmap,
    private val widthB: Ref.IntRef,
    private val heightB: MutableState<Int>
) : (L) -> Unit {
    /**
     * Example: a bitmap of 400x300, high bits 1080 and low bits 600 give heights 810 and 600, so
     * widthB becomes 800.
     */
    override fun invoke(layout: L) {
        width.element = (layout.a() shr 32).toInt()
        val containerW = (layout.a() shr 32).toInt()
        // Bitmap sizes must be non-zero, and integer division truncates.
        val calculatedH = containerW * bitmap.height / bitmap.width
        val containerH = (layout.a() and 0xffffffffL).toInt()
        heightB.value = minOf(calculatedH, containerH)
        widthB.element = minOf(bitmap.width * heightB.value / bitmap.height, (layout.a() shr 32).toInt())
    }
}
