/*
 * Orders banners by seen state, where false sorts before true, so unseen banners come first.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal class SeenBannerComparator : Comparator<StoryBannerWithStories> {
    override fun compare(
        o1: StoryBannerWithStories,
        o2: StoryBannerWithStories
    ): Int = compareBy<StoryBannerWithStories> {
        // A null banner gives false here, so it sorts with the unseen ones.
        it.banner?.isSeen == true
    }.compare(o1, o2)
}
