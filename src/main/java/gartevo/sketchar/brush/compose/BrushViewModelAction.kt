/*
 * Callback object that asks the view model to close the participants list when invoked.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushViewModelAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeParticipantsList()
    }
}
