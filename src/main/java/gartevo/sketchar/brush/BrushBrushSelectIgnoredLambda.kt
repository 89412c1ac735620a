/*
 * Takes brush parameters without reading them; invoking it only touches the BrushViewModel
 * companion and the view model's class.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

internal class BrushBrushSelectIgnoredLambda(private val viewModel: BrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        val companion = BrushViewModel.Companion
        viewModel::class
    }
}
