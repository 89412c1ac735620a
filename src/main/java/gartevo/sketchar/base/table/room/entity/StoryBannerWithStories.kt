/*
 * Pairs a story banner with its pages and a list position, and can build both from a feed banner
 * response. The secondary constructor copies the response into a StoryBanner, converting its
 * timestamps through TimeUtils.parseDate, then turns each story into a StoryPage linked back to
 * the banner by parent_id.
 */
package gartevo.sketchar.base.table.room.entity

import gartevo.sketchar.base.response.stories.FeedBannerData
import gartevo.sketchar.base.table.table.TimeUtils

data class StoryBannerWithStories(
    var position: Int? = null,
    var banner: StoryBanner? = null,
    var pages: List<StoryPage>? = arrayListOf()
) {
    /**
     * Starts from all defaults via the primary constructor, then overwrites each field from the
     * response.
     */
    constructor(position: Int, feedBannerData: FeedBannerData) : this() {
        this.position = position
        this.banner = StoryBanner(
            id = feedBannerData.id,
            title = feedBannerData.campaign_name,
            image = feedBannerData.image,
            null,
            createdAt = TimeUtils.parseDate(feedBannerData.createdAt),
            updatedAt = TimeUtils.parseDate(feedBannerData.updatedAt)
        )

        val list = arrayListOf<StoryPage>()

        feedBannerData.stories
            ?.map {
                StoryPage(
                    parent_id = feedBannerData.id,
                    position = it.sort_position,
                    header = it.title,
                    description = it.text,
                    video = it.video,
                    image = it.image,
                    buttonText = it.button_text,
                    buttonLink = it.button_link
                )
            }
            ?.let {
                list.addAll(it)
            }
        // If stories is null, pages ends up as an empty list, not null.
        this.pages = list
    }
}
