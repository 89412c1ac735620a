/*
 * Maps a list index to that set's localId, or returns the string "-1" when sets is null or the
 * index is out of range.
 */
package gartevo.sketchar.brush.brushesv2.ui

import gartevo.sketchar.brush.state.BrushesPanelState

internal class SetLocalIdLookup(private val brushesPanelState: BrushesPanelState) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return brushesPanelState.sets?.getOrNull(index)?.localId ?: "-1"
  }
}
