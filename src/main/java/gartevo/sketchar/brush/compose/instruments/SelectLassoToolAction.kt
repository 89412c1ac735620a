/*
 * Builds a no-argument callback that selects the lasso tool, passing true for allowMulti.
 */
package gartevo.sketchar.brush.compose.instruments

import gartevo.sketchar.brush.state.BrushToolState

private fun SelectLassoToolAction(
    selectTool: (tool: BrushToolState.Tool, allowMulti: Boolean) -> Unit
) = { selectTool(BrushToolState.Tool.LASSO, true) }
