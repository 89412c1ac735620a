/*
 * Holds one brush row's arguments and passes them unchanged to BrushItem each time it is invoked
 * as a composable.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSettings

internal class BrushItemRecomposeScope(
  private val brush: BrushSettings,
  private val selected: BrushSettings,
  private val onLongClick: () -> Unit,
  private val function: (BrushSettings) -> Unit,
) {
  @Composable
  operator fun invoke() {
    BrushItem(brush, selected, onLongClick, function)
  }
}
