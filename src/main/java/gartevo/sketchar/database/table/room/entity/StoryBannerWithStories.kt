/*
 * Pairs one banner with its pages and a display position, built from feed data: the secondary
 * constructor copies the banner fields and turns each story into a StoryPage linked by parent_id
 * to the banner id.
 */
package gartevo.sketchar.database.table.room.entity

import gartevo.sketchar.database.table.table.ProjectsTable
import gartevo.sketchar.server.response.stories.FeedBannerData

data class StoryBannerWithStories(
    var position: Int? = null,
    var banner : StoryBanner? = null,
    var pages : List<StoryPage>? = ArrayList()
) {
    /**
     * The banner's isSeen and isDeleted stay null here, and both timestamps pass through
     * ProjectsTable.getTimestampFromServer.
     */
    constructor(position : Int, feedBannerData: FeedBannerData) : this() {
        this.position = position
        this.banner = StoryBanner(
            id = feedBannerData.id,
            title = feedBannerData.campaign_name,
            image = feedBannerData.image,
            createdAt = ProjectsTable.getTimestampFromServer(feedBannerData.createdAt),
            updatedAt = ProjectsTable.getTimestampFromServer(feedBannerData.updatedAt)
        )
        val pages = ArrayList<StoryPage>()
        // A null stories list leaves pages empty rather than null, and every page built here keeps
        // a null id.
        feedBannerData.stories?.forEach { storyData ->
            pages.add(
                StoryPage(
                    parent_id = feedBannerData.id,
                    position = storyData.sort_position,
                    header = storyData.title,
                    description = storyData.text,
                    video = storyData.video,
                    image = storyData.image,
                    buttonText = storyData.button_text,
                    buttonLink = storyData.button_link
                )
            )
        }
        this.pages = pages
    }
}
