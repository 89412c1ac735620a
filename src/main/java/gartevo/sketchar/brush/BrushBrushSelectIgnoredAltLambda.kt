/*
 * Accepts brush parameters and ignores them; its body only references the BrushViewModel companion
 * and the view model's class.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

internal class BrushBrushSelectIgnoredAltLambda(private val viewModel: BrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(it: BrushParams) {
        val companion = BrushViewModel.Companion
        viewModel::class
    }
}
