/*
 * Each invocation calls closeEditRoom on the view model and does nothing else.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class ViewModelRefreshAction(
    private val viewModel: BrushViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.closeEditRoom()
    }
}
