/*
 * New brush click handler that sets expanded to false first and then calls actions.onNewBrush, in
 * that order.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.MutableState

internal class DismissAndNewBrush(
  private val actions: BrushActions,
  private val expanded: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    expanded.value = false
    actions.onNewBrush()
  }
}
