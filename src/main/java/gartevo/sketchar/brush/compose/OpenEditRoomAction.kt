/*
 * Callback object that asks the view model to open the room editor.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class OpenEditRoomAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.openEditRoom()
    }
}
