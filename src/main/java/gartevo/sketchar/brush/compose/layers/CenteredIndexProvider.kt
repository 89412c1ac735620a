package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.lazy.LazyListState
import gartevo.sketchar.base.BlendMode
import kotlin.enums.EnumEntries

private class CenteredIndexProvider(
  private val listState: LazyListState, private val modes: EnumEntries<BlendMode>
) : () -> Int {
  override fun invoke(): Int {
    // count the next item as centered once the first one is scrolled past 20 px
    val adjust = if (listState.firstVisibleItemScrollOffset > 20f) 1 else 0
    // Clamped to 0..size-1. For example, with 4 modes, index 3 and offset 25 give 3 + 1 = 4, which
    // clamps to 3.
    return (listState.firstVisibleItemIndex + adjust).coerceIn(0, modes.size - 1)
  }
}
