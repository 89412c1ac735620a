/*
 * Adapts a story banner list and its two handlers into a @Composable () -> Unit that can be passed
 * as a slot. It keeps the list it was built with, so showing different banners needs a new
 * instance.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

/**
 * Passes the banners and both callbacks unchanged to Stories.
 */
internal class StoryBannerRowContent(
    private val storyBanners: List<StoryBannerWithStories>,
    private val onStoryClick: (StoryBannerWithStories) -> Unit,
    private val onCloseClick: (Long) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Stories(
            storyBanners = storyBanners,
            onStoryClick = onStoryClick,
            onCloseClick = onCloseClick,
        )
    }
}
