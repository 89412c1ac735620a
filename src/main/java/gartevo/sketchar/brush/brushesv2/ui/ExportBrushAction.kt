/*
 * Export click handler that runs onDismiss first and then passes the bound brush to
 * actions.onExport.
 */
package gartevo.sketchar.brush.brushesv2.ui

import gartevo.sketchar.base.zip.BrushV2

internal class ExportBrushAction(
  private val onDismiss: () -> Unit,
  private val actions: BrushActions,
  private val brush: BrushV2,
) : () -> Unit {
  override fun invoke() {
    onDismiss()
    actions.onExport(brush)
  }
}
