/*
 * Reads all stored banners with their stories from the Room database; loadStoriesAction runs it on
 * Dispatchers.IO.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal suspend fun loadBannersAction(): List<StoryBannerWithStories> {
    return BaseApplication.roomSketcharDatabase.storyBannerDao().getAll()
}
