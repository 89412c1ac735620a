/*
 * Each invocation calls handleAlertAction on the view model, passing nothing and checking nothing.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class ViewModelCloseAction(
    private val viewModel: BrushViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.handleAlertAction()
    }
}
