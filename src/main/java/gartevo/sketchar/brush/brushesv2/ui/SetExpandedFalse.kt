/*
 * Click handler that sets the shared expanded state to false when invoked.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.MutableState

internal class SetExpandedFalse(private val expanded: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    expanded.value = false
  }
}
