package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

/**
 * Every chosen brush is ignored; choosing never alters view model state.
 */
internal class BrushChosenHandler(
    private val viewModel: BrushViewModel
) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        // No action is taken on selection.
    }
}
