/*
 * Handles a tap on a content item. It first tells the content view model that the item was viewed,
 * by its id. It then emits a click event that carries the item and whether its placement code
 * opens a tool.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.feed.LearnContentViewModel

internal class ItemClickHandler(
    private val contentViewModel: LearnContentViewModel,
    private val onEvent: (SchoolUiEvent) -> Unit
): (LearnContentItem) -> Unit {

    override fun invoke(item: LearnContentItem) {
        contentViewModel.onItemViewed(item.id)
        onEvent(
            SchoolUiEvent.OnLearnContentClicked(
                item = item,
                opensTool = contentViewModel.opensTool(item.placementCode),
            )
        )
    }

}
