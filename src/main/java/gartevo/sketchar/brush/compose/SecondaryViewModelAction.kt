/*
 * Each invocation calls openAddMenu on the view model, the same call the ADD tab makes in
 * PanelTabSelectionHandler.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class SecondaryViewModelAction(
    private val viewModel: BrushViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.openAddMenu()
    }
}
