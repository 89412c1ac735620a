/*
 * Room data access for story banners and their story pages, kept in the story_banners and stories
 * tables. getAll pairs each banner with the pages whose bannerId matches it. insertAll syncs a
 * full server list in one transaction. It clears every page, updates or inserts each banner,
 * inserts the new pages, and removes banners that are absent from the list.
 */
package gartevo.sketchar.base.table.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import gartevo.sketchar.base.table.room.entity.StoryBanner
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.base.table.room.entity.StoryPage

@Dao
interface StoryBannerWithStoriesDao {
    @Transaction
    @Query("SELECT * FROM story_banners")
    fun getAllBanners(): List<StoryBanner>

    @Transaction
    @Query("SELECT * FROM stories WHERE bannerId = :id")
    fun getStoriesForBanner(id: Long): List<StoryPage>

    @Transaction
    @Query("SELECT * fROM story_banners where id = :id")
    fun getBannerById(id: Long): StoryBanner?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllStoryPages(stories: ArrayList<StoryPage>?)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllStoryBanners(stories: ArrayList<StoryBanner>?)

    @Query(
        "UPDATE story_banners SET title=:titlee, image=:imagee,"
                + "created_at= :createdAt, updated_at= :updatedAt WHERE id = :id"
    )
    fun updateStoryBanner(id: Long, titlee: String?, imagee: String?, createdAt: Long, updatedAt: Long): Int

    /**
     * Uses the default ABORT strategy, so it throws if the id already exists. insertAll calls it
     * only after the update has matched no row.
     */
    @Insert
    fun insertStoryBanner(story: StoryBanner?)

    @Query("DELETE FROM story_banners WHERE id NOT IN (:idList)")
    fun deleteAllExcept(idList: ArrayList<Long>?)

    @Query("DELETE FROM stories")
    fun deleteAllStories()

    @Transaction
    @Query("UPDATE story_banners SET seen = 'true' WHERE id = :id")
    fun setSeenStoryBanner(id: Long)

    @Transaction
    @Query("UPDATE story_banners SET action_delete = 'true' WHERE id = :id")
    fun setDeleteStoryBanner(id: Long)

    @Transaction
    fun getAll(): List<StoryBannerWithStories> {
        val result = ArrayList<StoryBannerWithStories>()
        var i = 0
        for (banner: StoryBanner in getAllBanners()) {
            // i is the banner's index in query order, starting at 0. It is not a stored column.
            result.add(StoryBannerWithStories(i, banner, getStoriesForBanner(banner.id)))
            i++
        }
        return result
    }

    @Transaction
    fun insertAll(stories: ArrayList<StoryBannerWithStories>) {
        // Pages are wiped before anything is inserted, so the stored pages end up exactly matching
        // the incoming list.
        deleteAllStories()
        val updatedIdList = ArrayList<Long>()
        // Items with a null banner are skipped here, but their pages are still inserted below.
        stories.map { it.banner }.filterNotNull().forEach { banner ->
            if (updateStoryBanner(
                    banner.id, banner.title, banner.image, banner.createdAt, banner.updatedAt
                ) == 0
            ) {
                insertStoryBanner(banner)
            }
            updatedIdList.add(banner.id)
        }
        stories.forEach { it.pages?.let { it1 -> insertAllStoryPages(ArrayList<StoryPage>().apply { addAll(it1) }) } }
        // Every banner not in the incoming list is removed. An empty list removes all banners.
        deleteAllExcept(updatedIdList)
    }
}
