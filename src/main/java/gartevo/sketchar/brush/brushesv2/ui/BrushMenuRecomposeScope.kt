/*
 * Holds the expanded flag, brush, actions and dismiss callback, and renders DeleteBrushButton with
 * them whenever it is invoked as a composable.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushV2

internal class BrushMenuRecomposeScope(
  private val expanded: Boolean,
  private val brush: BrushV2,
  private val actions: BrushActions,
  private val onDismiss: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    DeleteBrushButton(expanded, brush, actions, onDismiss)
  }
}
