/*
 * Once it receives brush parameters, this callback passes its stored load id to the view model's
 * decrementLoading and does not read the brush.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

internal class BrushLoadLambda(
    private val viewModel: BrushViewModel,
    private val brushLoadId: Int
) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        val companion = BrushViewModel.Companion
        viewModel::class
        viewModel.decrementLoading(brushLoadId)
    }
}
