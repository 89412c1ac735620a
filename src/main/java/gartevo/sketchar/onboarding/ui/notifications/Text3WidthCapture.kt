/*
 * Acts as a layout callback that stores a node's current measured width in pixels in a
 * MutableIntState, replacing the value each time it runs.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class Text3WidthCapture(
  private val text3Width: MutableIntState,
) : Function1<LayoutCoordinates, Unit> {
  override fun invoke(layoutCoordinates: LayoutCoordinates): Unit {
    text3Width.value = layoutCoordinates.size.width
  }
}
