/*
 * Declares the Room database's DAO access points. SketchARDatabase_Impl implements the four
 * abstract getters, each returning one cached DAO. The alias functions and properties all forward
 * to those getters, so every name for a DAO yields the same instance.
 */
package gartevo.sketchar.base.table.room

import androidx.room.RoomDatabase
import gartevo.sketchar.base.table.room.dao.CollabResultDao
import gartevo.sketchar.base.table.room.dao.StoryBannerWithStoriesDao
import gartevo.sketchar.base.table.room.dao.UserResultDao
import gartevo.sketchar.contests.data.ChallengeLeaderDao

abstract class SketchARDatabase : RoomDatabase() {
    abstract fun getStoryBannerWithStoriesDao(): StoryBannerWithStoriesDao
    abstract fun getChallengeLeaderDao(): ChallengeLeaderDao
    abstract fun getCollabResultDao(): CollabResultDao
    abstract fun getUserResultDao(): UserResultDao

    // The same DAOs under the shorter names that callers use.
    fun getStoryBannerDao(): StoryBannerWithStoriesDao = getStoryBannerWithStoriesDao()
    fun storyBannerDao(): StoryBannerWithStoriesDao = getStoryBannerWithStoriesDao()
    fun challengeLeaderDao(): ChallengeLeaderDao = getChallengeLeaderDao()
    fun collabResultDao(): CollabResultDao = getCollabResultDao()
    val challengeLeaderDao: ChallengeLeaderDao
        @JvmName("challengeLeaderDaoOf") get() = getChallengeLeaderDao()
    val collabResultDao: CollabResultDao
        /**
         * Renamed to avoid the same clash with getCollabResultDao().
         */
        @JvmName("collabResultDaoOf") get() = getCollabResultDao()
}
