package gartevo.sketchar.hub.ui

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal object StoryBannerIdSelector : (StoryBannerWithStories) -> Any {
    /**
     * Every entry without a banner maps to -1, so they share one value.
     */
    override fun invoke(data: StoryBannerWithStories) = data.banner?.id ?: -1
}
