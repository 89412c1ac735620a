package gartevo.sketchar.database.table.room.dao

/** Room table names: each entity's class name, as the database's open delegate creates the tables. */
object DatabaseTables {
    const val COLLAB_RESULT_TABLE_NAME = "CollabResult"
    const val STORY_BANNER_TABLE_NAME = "StoryBanner"
    const val STORY_PAGE_TABLE_NAME = "StoryPage"
    const val USER_RESULT_TABLE_NAME = "UserResult"
}
