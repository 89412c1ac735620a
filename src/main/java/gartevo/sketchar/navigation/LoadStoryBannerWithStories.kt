/*
 * Reads one story banner and its stories from the database by id, returning null when no banner
 * has that id.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.base.table.room.SketchARDatabase
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

class LoadStoryBannerWithStories(private val db: SketchARDatabase, private val bannerId: Long) {
    fun load(): StoryBannerWithStories? {
        val dao = db.getStoryBannerWithStoriesDao()
        val banner = dao.getBannerById(bannerId) ?: return null
        // Stories are queried with the same id only after the banner lookup has succeeded.
        return StoryBannerWithStories(0, banner, dao.getStoriesForBanner(bannerId))
    }
}
