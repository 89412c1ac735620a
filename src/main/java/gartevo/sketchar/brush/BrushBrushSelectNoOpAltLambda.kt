/*
 * Brush-parameter callback that discards its argument and only references the BrushViewModel
 * companion object and the view model's class.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

internal class BrushBrushSelectNoOpAltLambda(private val viewModel: BrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(it: BrushParams) {
        val companion = BrushViewModel.Companion
        viewModel::class
    }
}
