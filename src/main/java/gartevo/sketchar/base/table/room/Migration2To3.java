/*
 * Upgrades schema 2 to 3 by adding integer createdAt and updatedAt columns to StoryBanner.
 */
package gartevo.sketchar.base.table.room;

/**
 * Add created at and updated at to story banner
 */
class Migration2To3 extends androidx.room.migration.Migration {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // SQLite refuses a NOT NULL column without a non-null default, so existing rows get 0;
        // each ALTER adds one column.
        database.execSQL("ALTER TABLE `StoryBanner` ADD COLUMN `createdAt` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `StoryBanner` ADD COLUMN `updatedAt` INTEGER NOT NULL DEFAULT 0");
    }

}
