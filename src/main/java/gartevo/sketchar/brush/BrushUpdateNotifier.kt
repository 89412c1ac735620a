package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

// Runs the brush callback, then ends the loading state of this brush update.
internal class BrushUpdateNotifier(
    private val function: (BrushParams) -> Unit,
    private val viewModel: BrushViewModel,
    private val brushUpdateId: Int,
) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        function(brush)
        // Loading ends after the callback; if the callback throws, this id is never decremented.
        viewModel.decrementLoading(brushUpdateId)
    }
}
