/*
 * Gives a density-to-offset lambda that places the slider thumb vertically.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class ThumbOffset(
    private val thumbPosition: Float
): (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // Density is ignored and thumbPosition is used as pixels. x is always 0, and y is
        // truncated toward zero, so 12.7 becomes 12 and -0.5 becomes 0.
        return IntOffset(0, thumbPosition.toInt())
    }

}
