/*
 * Wraps a brush callback so that, once it has run, the view model's loading count for this update
 * id goes down.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

// Same as BrushUpdateNotifier.
internal class BrushUpdateNotifierAlt(
    private val function: (BrushParams) -> Unit,
    private val viewModel: BrushViewModel,
    private val brushUpdateId: Int,
) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        function(brush)
        // This runs after the callback has used the brush.
        viewModel.decrementLoading(brushUpdateId)
    }
}
