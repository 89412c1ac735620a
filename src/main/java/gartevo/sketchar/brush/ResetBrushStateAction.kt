/*
 * Closes panels, then replaces the add-menu state with a new AddMenuState built with true.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.state.AddMenuState

internal class ResetBrushStateAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissPanels(false)
        viewModel._addMenuState.update { AddMenuState(true) }
    }
}
