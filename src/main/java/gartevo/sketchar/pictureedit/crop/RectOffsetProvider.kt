/*
 * Turns a rectangle's top-left corner into an integer offset, rounding each coordinate to nearest;
 * left 12.5 and top 7.4 give (13, 7).
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class RectOffsetProvider(
    private val rect: Rect,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(
        x = rect.left.roundToInt(),
        y = rect.top.roundToInt(),
    )
}
