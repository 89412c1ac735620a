/*
 * When invoked, hands the story pages and the optional banner id to the story view model's
 * initialize without suspending.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.story.StoryViewModel

private class StorySetPagesCoroutine(
    private val viewModel: StoryViewModel,
    private val pages: List<StoryPage>,
    private val bannerId: Long?,
) {

    fun invoke() {
        viewModel.initialize(pages, bannerId)
    }
}
