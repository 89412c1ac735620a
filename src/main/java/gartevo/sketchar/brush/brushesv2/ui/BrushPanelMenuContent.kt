/*
 * Builds the panel menu's new brush, new set and import entries. Each handler first sets the
 * shared expanded state to false and then calls the matching BrushActions callback.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import gartevo.sketchar.R

internal class BrushPanelMenuContent(
  private val actions: BrushActions,
  private val expanded: MutableState<Boolean>,
) {
  @Composable
  fun ColumnScope.invoke() {
    // Keyed on actions only, so the same handler object survives recompositions until a different
    // BrushActions instance arrives.
    val onNewBrush = remember(actions) { DismissAndNewBrush(actions, expanded) }
    ActionButton(R.string.brush_editor_new_brush, onClick = onNewBrush)
    val onNewSet = remember(actions) { DismissAndNewSet(actions, expanded) }
    ActionButton(R.string.brush_editor_new_set, onClick = onNewSet)
    val onImport = remember(actions) { DismissAndImport(actions, expanded) }
    ActionButton(R.string.brush_editor_import, onClick = onImport)
  }
}
