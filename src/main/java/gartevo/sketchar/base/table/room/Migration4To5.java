/*
 * Upgrades schema 4 to 5 by creating the CollabResult table with a single CREATE statement, and
 * unlike ChallengeLeader its columns use snake_case names.
 */
package gartevo.sketchar.base.table.room;

/**
 * add collab results table
 */
class Migration4To5 extends androidx.room.migration.Migration {

    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Only liked is NOT NULL and it has no default, so an insert that omits it fails, while
        // every other column accepts null; IF NOT EXISTS leaves an existing CollabResult table as
        // it is.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CollabResult` (" +
                        "`id` INTEGER, " +
                        "`contest_id` INTEGER, " +
                        "`authors` TEXT, " +
                        "`artworks` TEXT, " +
                        "`artwork_ids` TEXT, " +
                        "`author` TEXT, " +
                        "`author_id` INTEGER, " +
                        "`views` INTEGER, " +
                        "`likes` INTEGER, " +
                        "`liked` INTEGER NOT NULL, " +
                        "`video_url` TEXT, " +
                        "`image_url` TEXT, " +
                        "`share_url` TEXT, " +
                        "`created_at` TEXT, " +
                        "`updated_at` TEXT, " +
                        "`position` INTEGER, " +
                        "PRIMARY KEY(`id`)" +
                ")"
        );
    }

}
