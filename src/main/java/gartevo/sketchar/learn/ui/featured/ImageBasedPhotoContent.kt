/*
 * Builds the featured-item click callback: outside edit mode it records the click, then emits an
 * event to open the item with its looked-up content.
 */
package gartevo.sketchar.learn.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.feed.LearnContentViewModel

internal fun featuredItemClickHandler(
    editMode: Boolean,
    contentViewModel: LearnContentViewModel,
    scope: CoroutineScope,
    viewModel: SchoolViewModel,
): (LearnContentItem) -> Unit = { item ->
    if (!editMode) {
        // The click is recorded before the open event is queued.
        contentViewModel.onItemClicked(item.id)
        scope.launch {
            viewModel.events.emit(
                SchoolUiEvent.OpenContent(item, contentViewModel.contentFor(item.contentId)),
            )
        }
    }
}
