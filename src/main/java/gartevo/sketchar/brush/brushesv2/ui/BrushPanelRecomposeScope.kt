/*
 * Holds the actions and modifier and renders NewBrushButton with them whenever it is invoked as a
 * composable.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BrushPanelRecomposeScope(
  private val actions: BrushActions,
  private val modifier: Modifier,
) {
  @Composable
  operator fun invoke() {
    NewBrushButton(actions, modifier)
  }
}
