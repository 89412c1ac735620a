/*
 * Ignores the brush it receives; the body just references the BrushViewModel companion and the
 * class of the held view model.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

internal class BrushBrushSelectNoOpLambda(private val viewModel: BrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        val companion = BrushViewModel.Companion
        viewModel::class
    }
}
