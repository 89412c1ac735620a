package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

/**
 * Passed to selectSmudge as the required callback; the selected brush is ignored.
 */
internal class BrushSelectedCallback(private val viewModel: BrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        // Nothing to do when a brush is selected
    }
}
