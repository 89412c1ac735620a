package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

/**
 * Accepts a brush selection and ignores it.
 */
class BrushSelectionHandler(
    private val viewModel: BrushViewModel,
) : (BrushParams) -> Unit {

    override fun invoke(brush: BrushParams) {
        // selecting a brush needs no further handling here
    }
}
