/*
 * Wraps a tool-selection callback as a no-argument action that picks Tool.BUCKET, passing true.
 */
package gartevo.sketchar.brush.compose.instruments

import gartevo.sketchar.brush.state.BrushToolState.Tool

private class BucketSelect(private val selectTool: (Tool?, Boolean?) -> Unit) : () -> Unit {
    override fun invoke() = selectTool(Tool.BUCKET, true)
}
