/*
 * Moves a Room database from schema version 1 to 2 by creating the ChallengeLeader table; Room
 * passes the open database to migrate during that upgrade.
 */
package gartevo.sketchar.base.table.room;

/**
 * add challenge leaders table
 */
class Migration1To2 extends androidx.room.migration.Migration {

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes a rerun harmless, and because id is an INTEGER PRIMARY KEY, SQLite
        // uses it as the rowid and assigns one when a null id is inserted.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `ChallengeLeader` (" +
                        "`id` INTEGER, " +
                        "`userId` INTEGER, " +
                        "`artworkId` INTEGER, " +
                        "`contestId` INTEGER, " +
                        "`likes` INTEGER, " +
                        "`userName` TEXT, " +
                        "`artworkThumb` TEXT, " +
                        "`createdAt` TEXT, " +
                        "`updatedAt` TEXT, " +
                        "PRIMARY KEY(`id`)" +
                ")"
        );
    }

}
