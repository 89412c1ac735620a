/*
 * Each invocation calls toggleNumbersStrip on the view model, with no arguments or checks.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class PrimaryViewModelAction(
    private val viewModel: BrushViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleNumbersStrip()
    }
}
