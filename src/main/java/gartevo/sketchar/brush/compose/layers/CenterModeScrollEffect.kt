package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.state.BlendMenuState
import kotlin.enums.EnumEntries
import kotlin.math.max

/**
 * Scrolls the list to the current blend mode only when the centered row shows a different mode. A
 * mode missing from modes falls back to row 0.
 */
private suspend fun CenterModeScrollEffect(
  state: BlendMenuState,
  modes: EnumEntries<BlendMode>,
  listState: LazyListState,
  centeredIndex: State<Int>
) {
  // A hidden menu is never scrolled.
  if (!state.visible) return
  // check if list is scrolled / animated to match the state
  if (modes.getOrNull(centeredIndex.value) == state.current) return
  // if not - animate to correct pos
  listState.animateScrollToItem(max(0, modes.indexOf(state.current)))
}
