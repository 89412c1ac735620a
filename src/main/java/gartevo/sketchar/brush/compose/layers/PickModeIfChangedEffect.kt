package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.State
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.state.BlendMenuState
import kotlin.enums.EnumEntries

/**
 * Works the other way to CenterModeScrollEffect: the centered row drives the state.
 */
private fun PickModeIfChangedEffect(
  state: BlendMenuState,
  modes: EnumEntries<BlendMode>,
  onPick: (BlendMode) -> Unit,
  centeredIndex: State<Int>
) {
  if (!state.visible) return
  // if list is already scrolled / animated to match the state - pick the mode
  val candidate = modes[centeredIndex.value]
  // A matching mode is skipped, so onPick fires only on a real change.
  if (candidate == state.current) return
  onPick(candidate)
}
