/*
 * Turns the shared offset into a vertical-only position, with negatives clamped to zero: -30 gives
 * y 0 and 20 gives y 20.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private object AppBarOffsetProvider : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val varAppBarOffset = appBarOffset.value
        return IntOffset(0, maxOf(0, varAppBarOffset.toInt()))
    }
}
