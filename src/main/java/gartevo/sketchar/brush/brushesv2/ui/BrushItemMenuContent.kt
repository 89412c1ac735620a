/*
 * Builds the popup menu for one brush. Each button wraps the brush and onDismiss in an action
 * object, which runs onDismiss and then forwards the brush to the matching BrushActions callback.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.shared.ui.accentColorsRedLight

internal class BrushItemMenuContent(
  private val actions: BrushActions,
  private val brush: BrushV2,
  private val onDismiss: () -> Unit,
) {
  @Composable
  fun ColumnScope.invoke() {
    ActionButton(R.string.edit, onClick = EditBrushAction(onDismiss, actions, brush))
    ActionButton(R.string.canvas_layers_duplicate, onClick = DuplicateBrushAction(onDismiss, actions, brush))
    ActionButton(R.string.brush_editor_export, onClick = ExportBrushAction(onDismiss, actions, brush))
    val isBundled = actions.isBundled(brush)
    // Bundled brushes get no delete entry, so only non-bundled brushes can be removed from this
    // menu.
    if (!isBundled) {
      ActionButton(R.string.canvas_layers_delete, accentColorsRedLight, DeleteBrushAction(onDismiss, actions, brush))
    }
  }
}
