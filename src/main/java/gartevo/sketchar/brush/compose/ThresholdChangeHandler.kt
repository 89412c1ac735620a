/*
 * Turns a slider Float into an Int by dropping the fraction, so 2.7 becomes 2, and passes it to
 * setStrokeWidth.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class ThresholdChangeHandler(private val viewModel: BrushViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.setStrokeWidth(value.toInt())
    }
}
