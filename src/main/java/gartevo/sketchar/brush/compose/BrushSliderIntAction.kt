/*
 * Int callback that sets the school step on the view model to each value it receives.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushSliderIntAction(private val viewModel: BrushViewModel) : ((Int) -> Unit) {
    override fun invoke(value: Int) {
        viewModel.setSchoolStep(value)
    }
}
