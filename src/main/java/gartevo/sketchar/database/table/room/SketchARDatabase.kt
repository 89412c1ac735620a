/*
 * Declares an abstract Room database whose four abstract accessors hand out the DAOs for collab
 * results, story banners with stories, user results and challenge leaders.
 */
package gartevo.sketchar.database.table.room

import androidx.room.RoomDatabase
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.database.table.room.dao.CollabResultDao
import gartevo.sketchar.database.table.room.dao.StoryBannerWithStoriesDao
import gartevo.sketchar.database.table.room.dao.UserResultDao

abstract class SketchARDatabase : RoomDatabase() {
    abstract fun collabResultDao(): CollabResultDao
    abstract fun storyBannerWithStoriesDao() : StoryBannerWithStoriesDao
    abstract fun userResultDao(): UserResultDao
    /**
     * Unlike the other three DAOs, this one is imported from the contests data package.
     */
    abstract fun challengeLeaderDao(): ChallengeLeaderDao
}
