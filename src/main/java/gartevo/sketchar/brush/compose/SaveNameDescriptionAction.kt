/*
 * Passes the name and description strings, in that order and unchecked, to the view model's
 * saveRoomSettings.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class SaveNameDescriptionAction(
    private val viewModel: BrushViewModel
) : Function2<String, String, Unit> {
    override fun invoke(
        name: String,
        description: String
    ) {
        viewModel.saveRoomSettings(name, description)
    }
}
