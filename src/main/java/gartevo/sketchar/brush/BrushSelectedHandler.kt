package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

/**
 * Accepts any BrushParams, repeats included, and leaves all state unchanged.
 */
internal class BrushSelectedHandler(
    private val viewModel: BrushViewModel
) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        // No action is taken on selection.
    }
}
