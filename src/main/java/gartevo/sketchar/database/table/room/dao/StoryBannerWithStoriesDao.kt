/*
 * Stores story banners and their pages, and reads them back together. getAll loads banners by
 * descending id and attaches each banner's pages along with a running zero-based index. insertAll
 * syncs the tables from a new list: it deletes all pages, upserts each banner by trying an UPDATE
 * and inserting only when no row matched, inserts the new pages, and then deletes banners missing
 * from the list.
 */
package gartevo.sketchar.database.table.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import gartevo.sketchar.database.table.room.entity.IndexedStoryBanner
import gartevo.sketchar.database.table.room.entity.StoryBanner
import gartevo.sketchar.database.table.room.entity.StoryPage

@Dao
interface StoryBannerWithStoriesDao {


    @Query("SELECT * FROM ${DatabaseTables.STORY_BANNER_TABLE_NAME} ORDER BY id DESC")
    fun getAllBanners(): List<StoryBanner>

    /**
     * Pages belong to a banner through story_id, which equals the banner's id.
     */
    @Query("SELECT * FROM ${DatabaseTables.STORY_PAGE_TABLE_NAME} WHERE story_id=:id")
    fun getStoriesForBanner(id: Long): List<StoryPage>

    @Query("UPDATE ${DatabaseTables.STORY_BANNER_TABLE_NAME} SET isSeen = 1 WHERE id=:id")
    fun setSeenStoryBanner(id: Long)

    @Query("UPDATE ${DatabaseTables.STORY_BANNER_TABLE_NAME} SET isDeleted = 1 WHERE id=:id")
    fun setDeleteStoryBanner(id: Long)

    /**
     * The index follows the descending id order: banners with ids 9, 7 and 3 get indexes 0, 1 and
     * 2. Each banner costs one extra page query.
     */
    fun getAll(): List<IndexedStoryBanner> {
        val stories = arrayListOf<IndexedStoryBanner>()
        var counter = 0
        getAllBanners().forEach {
            stories.add(
                IndexedStoryBanner(
                    counter++,
                    it,
                    getStoriesForBanner(it.id)
                )
            )
        }

        return stories
    }


    @Query("DELETE FROM ${DatabaseTables.STORY_PAGE_TABLE_NAME}")
    fun deleteAllStories()

    /**
     * A sync of a banner that still exists keeps its isSeen and isDeleted. The Int result
     * is the number of rows changed, so 0 means no banner has that id.
     */
    @Query("UPDATE " +
            "${DatabaseTables.STORY_BANNER_TABLE_NAME} " +
            "SET " +
            "title = :titlee, " +
            "image = :imagee, " +
            "createdAt = :createdAt, " +
            "updatedAt = :updatedAt " +
            "WHERE " +
            "id = :id")
    fun updateStoryBanner(id: Long, titlee: String, imagee: String, createdAt: Long, updatedAt: Long): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertStoryBanner(story: StoryBanner)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllStoryBanners(stories: ArrayList<StoryBanner>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllStoryPages(stories: ArrayList<StoryPage>)


    fun insertAll(stories: ArrayList<IndexedStoryBanner>) {
        // Pages are cleared first so that the IGNORE inserts below always store the fresh page
        // rows and never leave old ones with the same keys.
        deleteAllStories()
        val indicestodelete = arrayListOf<Long>()
        val bannersToInsert = stories.map { it.banner }.filterNotNull()
        bannersToInsert.forEach {
            val id = it.id
            val titlee = it.title
            val imagee = it.image
            val createdAt = it.createdAt
            val updatedAt = it.updatedAt

            // The IGNORE insert runs only when the UPDATE matched no row, which means the banner
            // is new.
            if (updateStoryBanner(id, titlee, imagee, createdAt, updatedAt) == 0) {
                insertStoryBanner(it)
            }
            // The id is collected whether the banner was updated or inserted, so every banner in
            // the list survives the pruning.
            indicestodelete.add(it.id)
        }

        stories.forEach {
            it.stories?.let { stps ->
                val sa = arrayListOf<StoryPage>()
                sa.addAll(stps)
                insertAllStoryPages(sa)
            }
        }

        // If the list held no banners, the id list is empty and every stored banner is deleted.
        deleteAllExcept(indicestodelete)
    }

    @Query("DELETE FROM ${DatabaseTables.STORY_BANNER_TABLE_NAME} WHERE id NOT IN (:idList)")
    fun deleteAllExcept(idList: ArrayList<Long>)

}
