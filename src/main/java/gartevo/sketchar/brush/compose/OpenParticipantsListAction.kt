/*
 * Callback object that asks the view model to open the participants list.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class OpenParticipantsListAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.openParticipantsList()
    }
}
