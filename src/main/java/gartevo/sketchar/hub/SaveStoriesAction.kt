/*
 * Inserts the given banners and their stories through a single DAO call.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal suspend fun saveStoriesAction(banners: ArrayList<StoryBannerWithStories>) {
    BaseApplication.roomSketcharDatabase.storyBannerDao().insertAll(banners)
}
