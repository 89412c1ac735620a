/*
 * Binds a story banner to a click callback, giving a no-argument function that passes that whole
 * banner when invoked.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal class StoryBannerClickAction(
    private val onStoryClick: (StoryBannerWithStories) -> Unit,
    private val storyBanner: StoryBannerWithStories
) : () -> Unit {
    override fun invoke() {
        onStoryClick(storyBanner)
    }
}
