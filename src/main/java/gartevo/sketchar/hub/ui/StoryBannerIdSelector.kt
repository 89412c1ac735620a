package gartevo.sketchar.hub.ui

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal object StoryBannerIdSelector : (StoryBannerWithStories) -> Any {
    /**
     * Every entry without a banner maps to a key derived from its own instance, so each stays distinct.
     */
    override fun invoke(data: StoryBannerWithStories): Any = data.banner?.id ?: "no-banner-${System.identityHashCode(data)}"
}
