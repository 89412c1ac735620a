/*
 * Truncates the slider Float to an Int index, so 3.9 requests 3, and passes it to
 * requestWandIndex.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class WandThresholdHandler(private val viewModel: BrushViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.requestWandIndex(value.toInt())
    }
}
