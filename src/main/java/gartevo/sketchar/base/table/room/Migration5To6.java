/*
 * Upgrades schema 5 to 6 by adding a nullable integer accessLevel column to ChallengeLeader; rows
 * already present read null.
 */
package gartevo.sketchar.base.table.room;

/**
 * add accessLevel to leader table
 */
class Migration5To6 extends androidx.room.migration.Migration {

    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `ChallengeLeader` ADD COLUMN `accessLevel` INTEGER DEFAULT NULL");
    }

}
