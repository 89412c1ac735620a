/*
 * Yields an IntOffset with x 0 and y the app bar offset as an Int, clamped so negative offsets
 * give 0.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import kotlin.math.max

internal object TopOffsetProvider : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = 0 + 0,
            y = max(0, AppBarScrollState.appBarOffset.value.toInt())
        )
    }
}
