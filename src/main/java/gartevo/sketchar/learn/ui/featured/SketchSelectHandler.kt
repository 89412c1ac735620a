/*
 * Builds a sketch-select callback that forwards id and data to the view model except in edit mode.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.ItemData

internal fun sketchSelectHandler(
    editMode: Boolean,
    viewModel: SchoolViewModel,
): (Long, ItemData) -> Unit = { id, data ->
    if (!editMode) {
        viewModel.sendItemEvent(id, data)
    }
}
