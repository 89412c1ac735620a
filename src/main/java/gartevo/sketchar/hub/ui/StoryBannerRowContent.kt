package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

/**
 * Passes the banners and both callbacks unchanged to StoryBannerRow.
 */
internal class StoryBannerRowContent(
    private val storyBanners: List<StoryBannerWithStories>,
    private val onStoryClick: (StoryBannerWithStories) -> Unit,
    private val onCloseClick: (Long) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StoryBannerRow(
            storyBanners = storyBanners,
            onStoryClick = onStoryClick,
            onCloseClick = { banner -> onCloseClick(banner.id) },
        )
    }
}
