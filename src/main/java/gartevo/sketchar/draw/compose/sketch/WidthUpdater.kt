/*
 * Size-changed callback that stores only the measured width, in pixels, into the given state.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class WidthUpdater(
  private val width: MutableState<Int>
) : (IntSize) -> Unit {
  override fun invoke(size: IntSize) {
    width.value = size.width
  }
}
