package gartevo.sketchar.base.table.room

import androidx.room.RoomDatabase
import gartevo.sketchar.base.table.room.dao.CollabResultDao
import gartevo.sketchar.base.table.room.dao.StoryBannerWithStoriesDao
import gartevo.sketchar.contests.data.ChallengeLeaderDao

/**
 * Each getter yields one DAO instance per database object, created on first call.
 */
abstract class SketchARDatabase : RoomDatabase() {
    abstract fun getStoryBannerWithStoriesDao(): StoryBannerWithStoriesDao
    abstract fun getChallengeLeaderDao(): ChallengeLeaderDao
    abstract fun getCollabResultDao(): CollabResultDao
}
