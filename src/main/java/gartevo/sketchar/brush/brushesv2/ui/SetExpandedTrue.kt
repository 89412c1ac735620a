/*
 * Click handler that sets the shared expanded state to true when invoked.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.MutableState

internal class SetExpandedTrue(private val expanded: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    expanded.value = true
  }
}
