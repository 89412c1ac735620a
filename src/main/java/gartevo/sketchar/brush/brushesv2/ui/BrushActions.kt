/*
 * Bundles the brush panel's eight callbacks, including the isBundled check, so menus and buttons
 * receive one object.
 */
package gartevo.sketchar.brush.brushesv2.ui

import gartevo.sketchar.base.zip.BrushV2

class BrushActions(
  val onNewBrush: () -> Unit,
  val onNewSet: () -> Unit,
  val onImport: () -> Unit,
  val onEdit: (BrushV2) -> Unit,
  val onDuplicate: (BrushV2) -> Unit,
  val onExport: (BrushV2) -> Unit,
  val onDelete: (BrushV2) -> Unit,
  val isBundled: (BrushV2) -> Boolean,
)
