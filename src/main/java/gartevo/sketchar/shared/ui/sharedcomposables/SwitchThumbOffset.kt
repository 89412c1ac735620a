/*
 * Offset lambda that places a switch thumb horizontally at the swipeable state's current pixel
 * offset, with no vertical shift.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class SwitchThumbOffset(
    private val swipeableState: SwipeableState<Int>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // The offset is read on each call and rounded to whole pixels, so 12.6 px becomes 13.
        return IntOffset(swipeableState.offset.value.roundToInt(), 0)
    }
}
