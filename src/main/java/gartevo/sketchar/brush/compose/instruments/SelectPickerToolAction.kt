/*
 * Builds a no-argument callback that selects the picker tool, passing true for allowMulti.
 */
package gartevo.sketchar.brush.compose.instruments

import gartevo.sketchar.brush.state.BrushToolState

private fun SelectPickerToolAction(
    selectTool: (tool: BrushToolState.Tool, allowMulti: Boolean) -> Unit
) = { selectTool(BrushToolState.Tool.PICKER, true) }
