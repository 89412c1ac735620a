/*
 * Marks a banner as seen by passing its id to the banner DAO.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.room.entity.StoryBanner

internal suspend fun markBannerSeenAction(banner: StoryBanner) {
    BaseApplication.roomSketcharDatabase.storyBannerDao().setSeenStoryBanner(banner.id)
}
