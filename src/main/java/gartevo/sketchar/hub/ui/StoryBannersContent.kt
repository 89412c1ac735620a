/*
 * Shows the story banners only after stories have loaded, turning story clicks and close clicks
 * into HubEvent objects sent through the single onUIEvent callback.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.hub.HubEvent

@Composable
internal fun StoryBannersContent(
    storiesLoaded: Boolean,
    storyBanners: List<StoryBannerWithStories>,
    onUIEvent: (HubEvent) -> Unit
) {
    // Until loading finishes, nothing is drawn.
    if (storiesLoaded) {
        Stories(
            storyBanners = storyBanners,
            onStoryClick = { storyBanner -> onUIEvent.invoke(HubEvent.OnStoryClick(storyBanner)) },
            onCloseClick = { id -> onUIEvent.invoke(HubEvent.OnStoryClose(id)) }
        )
    }
}
