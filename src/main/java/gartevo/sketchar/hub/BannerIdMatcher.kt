/*
 * Predicate that matches a story banner to the id carried by an OnStoryClose event.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal class BannerIdMatcher(
    private val event: HubEvent,
) : (StoryBannerWithStories) -> Boolean {
    override fun invoke(banner: StoryBannerWithStories): Boolean {
        // Any other event type throws ClassCastException here.
        event as HubEvent.OnStoryClose
        return banner.banner?.id == event.id
    }
}
