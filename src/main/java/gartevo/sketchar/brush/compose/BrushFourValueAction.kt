/*
 * Four-argument callback that hands its two Ints and two Floats to the school mode helper.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushFourValueAction(private val viewModel: BrushViewModel) : ((Int, Int, Float, Float) -> Unit) {
    override fun invoke(a: Int, b: Int, c: Float, d: Float) {
        // The order changes here: (a, b, c, d) arrives as applyValues(a, c, d, b), so the second
        // Int goes last.
        viewModel.schoolModeHelper.applyValues(a, c, d, b)
    }
}
