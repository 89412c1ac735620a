/*
 * Upgrades schema 3 to 4 by adding a nullable name text column to ChallengeLeader; rows already
 * present read null.
 */
package gartevo.sketchar.base.table.room;

/**
 * add name to challenge leader
 */
class Migration3To4 extends androidx.room.migration.Migration {

    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `ChallengeLeader` ADD COLUMN `name` TEXT DEFAULT NULL");
    }

}
