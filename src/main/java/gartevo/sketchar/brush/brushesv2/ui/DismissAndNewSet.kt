/*
 * New set click handler that sets expanded to false first and then calls actions.onNewSet, in that
 * order.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.MutableState

internal class DismissAndNewSet(
  private val actions: BrushActions,
  private val expanded: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    expanded.value = false
    actions.onNewSet()
  }
}
