package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

/**
 * Ignores every change; it only fills a (BrushParams) -> Unit parameter.
 */
internal class BrushChangedCallback(private val viewModel: BrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        // Nothing to do when the brush changes
    }
}
