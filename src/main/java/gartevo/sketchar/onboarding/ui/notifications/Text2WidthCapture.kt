/*
 * Acts as a layout callback that copies a node's measured width in pixels into a MutableIntState,
 * overwriting it on every position update.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class Text2WidthCapture(
  private val text2Width: MutableIntState,
) : Function1<LayoutCoordinates, Unit> {
  override fun invoke(layoutCoordinates: LayoutCoordinates): Unit {
    text2Width.value = layoutCoordinates.size.width
  }
}
