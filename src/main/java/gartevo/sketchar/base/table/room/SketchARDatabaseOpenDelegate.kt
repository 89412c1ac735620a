/*
 * Tells Room's open helper how to build, drop, open and check the schema of the
 * SketchARDatabase_Impl database, which holds five tables: StoryPage, UserResult, StoryBanner,
 * ChallengeLeader and CollabResult. RoomOpenHelper calls createAllTables and then onCreate for a
 * new file. On a destructive reset it calls dropAllTables and then recreates the tables.
 * onValidateSchema checks the live tables against the expected shapes after a migration. onOpen
 * runs on every open, sets the database's db handle and starts its invalidation tracker before any
 * callback runs. The SQL in createAllTables and the column maps in onValidateSchema describe the
 * same schema, so any change to one needs the same change to the other.
 */
package gartevo.sketchar.base.table.room

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The version passed to the Delegate superclass is the schema version that the open helper
 * compares with the version stored in the file, to decide whether to create, migrate or reset. The
 * delegate holds the database so that it can reach its callbacks list and its db field.
 */
class SketchARDatabaseOpenDelegate(
        private val database: SketchARDatabase_Impl,
        version: Int
) : RoomOpenHelper.Delegate(version) {
    /**
     * Every statement uses IF NOT EXISTS, so running this on a file that already has some of these
     * tables leaves those tables untouched rather than failing.
     */
    override fun createAllTables(_db: SupportSQLiteDatabase) {
        // StoryPage and ChallengeLeader declare id without NOT NULL, so the validator below
        // expects notNull=false for id on those tables. UserResult and StoryBanner declare it NOT
        // NULL and expect true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryPage` (`id` INTEGER, `parent_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `header` TEXT, `description` TEXT, `buttonText` TEXT, `image` TEXT, `video` TEXT, `buttonLink` TEXT, PRIMARY KEY(`id`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserResult` (`id` INTEGER NOT NULL, `title` TEXT, `image` TEXT, `link` TEXT, `available` INTEGER NOT NULL, `available_from` INTEGER NOT NULL, `seen` INTEGER, PRIMARY KEY(`id`))")
        // The DEFAULT 0 on createdAt and updatedAt must match the "0" default strings in
        // onValidateSchema. A table built without these defaults would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryBanner` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `isSeen` INTEGER, `isDeleted` INTEGER, `createdAt` INTEGER NOT NULL DEFAULT 0, `updatedAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChallengeLeader` (`id` INTEGER, `userId` INTEGER, `artworkId` INTEGER, `contestId` INTEGER, `likes` INTEGER, `userName` TEXT, `name` TEXT, `artworkThumb` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `accessLevel` INTEGER, PRIMARY KEY(`id`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CollabResult` (`id` INTEGER, `contest_id` INTEGER, `authors` TEXT, `artworks` TEXT, `artwork_ids` TEXT, `author` TEXT, `author_id` INTEGER, `views` INTEGER, `likes` INTEGER, `liked` INTEGER NOT NULL, `video_url` TEXT, `image_url` TEXT, `share_url` TEXT, `created_at` TEXT, `updated_at` TEXT, `position` INTEGER, PRIMARY KEY(`id`))")
        // room_master_table stores the schema identity hash in one row under a fixed id. INSERT OR
        // REPLACE on the next line overwrites that row instead of adding a second one, so the
        // table always holds a single hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abab3d6ece54e58c8ea49a79144c54b8')")
    }

    /**
     * Drops only the five entity tables and leaves room_master_table in place, because
     * createAllTables rewrites that table's single row anyway. Each callback's
     * onDestructiveMigration then runs, which lets callbacks react to the data loss.
     */
    override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `StoryPage`")
        _db.execSQL("DROP TABLE IF EXISTS `UserResult`")
        _db.execSQL("DROP TABLE IF EXISTS `StoryBanner`")
        _db.execSQL("DROP TABLE IF EXISTS `ChallengeLeader`")
        _db.execSQL("DROP TABLE IF EXISTS `CollabResult`")
        // The callbacks list may be null, so each loop is skipped entirely in that case. Callbacks
        // run in list order, by index.
        if (database.callbacks != null) {
            val _size: Int = database.callbacks!!.size
            for (_i in 0 until _size) {
                database.callbacks!![_i].onDestructiveMigration(_db)
            }
        }
    }

    /**
     * Called only after createAllTables has built a new database, so callbacks see complete, empty
     * tables.
     */
    override fun onCreate(_db: SupportSQLiteDatabase) {
        if (database.callbacks != null) {
            val _size: Int = database.callbacks!!.size
            for (_i in 0 until _size) {
                database.callbacks!![_i].onCreate(_db)
            }
        }
    }

    /**
     * Runs on every open, after creation or migration has finished.
     */
    override fun onOpen(_db: SupportSQLiteDatabase) {
        // The db handle is assigned before the callbacks run, so a callback's onOpen can already
        // use the database through it.
        database.db = _db
        // Sets up change tracking on this connection before user callbacks run. Observers of these
        // tables then work from the first query.
        database.internalInitInvalidationTracker(_db)
        if (database.callbacks != null) {
            val _size: Int = database.callbacks!!.size
            for (_i in 0 until _size) {
                database.callbacks!![_i].onOpen(_db)
            }
        }
    }

    override fun onPreMigrate(_db: SupportSQLiteDatabase) {
    }

    /**
     * Runs Room's removal of full-text-search sync triggers once a migration has finished. No
     * table here is declared as full-text, so this only matters if such triggers exist in the
     * file.
     */
    override fun onPostMigrate(_db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(_db)
    }

    /**
     * Checks each table in a fixed order: StoryPage, UserResult, StoryBanner, ChallengeLeader,
     * then CollabResult. It returns on the first mismatch, so later tables go unchecked and the
     * message names only that first table. The open helper treats a false result as a failed
     * migration.
     */
    override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The map capacity equals that table's column count (9 here), and the columns are keyed by
        // name. TableInfo equality therefore compares column sets regardless of the order of the
        // put calls.
        val _columnsStoryPage: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        // The Column arguments are name, type, notNull, primary-key position and default value.
        // Here id is nullable and is the first and only key column, matching PRIMARY KEY(`id`)
        // without NOT NULL in createAllTables.
        _columnsStoryPage.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("parent_id", TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("header", TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("buttonText", TableInfo.Column("buttonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("video", TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryPage.put("buttonLink", TableInfo.Column("buttonLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // This table is expected to have no foreign keys and no indices. A live table that gained
        // either would no longer be equal and would fail validation.
        val _foreignKeysStoryPage: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesStoryPage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStoryPage: TableInfo = TableInfo("StoryPage", _columnsStoryPage, _foreignKeysStoryPage, _indicesStoryPage)
        // TableInfo.read builds the actual shape from the open database, so this compares what
        // migrations really produced, not what createAllTables would make.
        val _existingStoryPage: TableInfo = TableInfo.read(_db, "StoryPage")
        // Any difference fails the check, whether in a column's type, nullability, key position or
        // default, or an added or missing column. For example, declaring parent_id nullable in the
        // file would fail against notNull=true.
        if (!_infoStoryPage.equals(_existingStoryPage)) {
            // The message shows the table and entity class name followed by the expected and found
            // shapes. This lets a failed migration be traced to the exact column difference.
            return RoomOpenHelper.ValidationResult(false, "StoryPage(gartevo.sketchar.base.table.room.entity.StoryPage).\n"
                    + " Expected:\n" + _infoStoryPage + "\n"
                    + " Found:\n" + _existingStoryPage)
        }
        val _columnsUserResult: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsUserResult.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserResult.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserResult.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserResult.put("link", TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserResult.put("available", TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserResult.put("available_from", TableInfo.Column("available_from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserResult.put("seen", TableInfo.Column("seen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserResult: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserResult: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserResult: TableInfo = TableInfo("UserResult", _columnsUserResult, _foreignKeysUserResult, _indicesUserResult)
        val _existingUserResult: TableInfo = TableInfo.read(_db, "UserResult")
        if (!_infoUserResult.equals(_existingUserResult)) {
            return RoomOpenHelper.ValidationResult(false, "UserResult(gartevo.sketchar.base.table.room.entity.UserResult).\n"
                    + " Expected:\n" + _infoUserResult + "\n"
                    + " Found:\n" + _existingUserResult)
        }
        val _columnsStoryBanner: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsStoryBanner.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryBanner.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryBanner.put("image", TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryBanner.put("isSeen", TableInfo.Column("isSeen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryBanner.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // createdAt and updatedAt are the only columns in these five tables with a default. A
        // database where these columns were added without DEFAULT 0 reads back a null default and
        // fails this comparison.
        _columnsStoryBanner.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsStoryBanner.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStoryBanner: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesStoryBanner: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStoryBanner: TableInfo = TableInfo("StoryBanner", _columnsStoryBanner, _foreignKeysStoryBanner, _indicesStoryBanner)
        val _existingStoryBanner: TableInfo = TableInfo.read(_db, "StoryBanner")
        if (!_infoStoryBanner.equals(_existingStoryBanner)) {
            return RoomOpenHelper.ValidationResult(false, "StoryBanner(gartevo.sketchar.base.table.room.entity.StoryBanner).\n"
                    + " Expected:\n" + _infoStoryBanner + "\n"
                    + " Found:\n" + _existingStoryBanner)
        }
        // ChallengeLeader keeps its timestamps as TEXT, unlike StoryBanner, and every one of its
        // columns is nullable.
        val _columnsChallengeLeader: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsChallengeLeader.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("artworkId", TableInfo.Column("artworkId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("contestId", TableInfo.Column("contestId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("likes", TableInfo.Column("likes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("userName", TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("artworkThumb", TableInfo.Column("artworkThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChallengeLeader.put("accessLevel", TableInfo.Column("accessLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChallengeLeader: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChallengeLeader: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChallengeLeader: TableInfo = TableInfo("ChallengeLeader", _columnsChallengeLeader, _foreignKeysChallengeLeader, _indicesChallengeLeader)
        val _existingChallengeLeader: TableInfo = TableInfo.read(_db, "ChallengeLeader")
        if (!_infoChallengeLeader.equals(_existingChallengeLeader)) {
            return RoomOpenHelper.ValidationResult(false, "ChallengeLeader(gartevo.sketchar.base.table.room.entity.ChallengeLeader).\n"
                    + " Expected:\n" + _infoChallengeLeader + "\n"
                    + " Found:\n" + _existingChallengeLeader)
        }
        // CollabResult has 16 columns. Only liked is NOT NULL and only id is a key column.
        val _columnsCollabResult: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(16)
        _columnsCollabResult.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("contest_id", TableInfo.Column("contest_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("authors", TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("artworks", TableInfo.Column("artworks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("artwork_ids", TableInfo.Column("artwork_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("author", TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("author_id", TableInfo.Column("author_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("views", TableInfo.Column("views", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("likes", TableInfo.Column("likes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("liked", TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("video_url", TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("share_url", TableInfo.Column("share_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("created_at", TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("updated_at", TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollabResult.put("position", TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollabResult: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCollabResult: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCollabResult: TableInfo = TableInfo("CollabResult", _columnsCollabResult, _foreignKeysCollabResult, _indicesCollabResult)
        val _existingCollabResult: TableInfo = TableInfo.read(_db, "CollabResult")
        if (!_infoCollabResult.equals(_existingCollabResult)) {
            return RoomOpenHelper.ValidationResult(false, "CollabResult(gartevo.sketchar.base.table.room.entity.CollabResult).\n"
                    + " Expected:\n" + _infoCollabResult + "\n"
                    + " Found:\n" + _existingCollabResult)
        }
        // Reached only when all five tables matched, so the null message is never shown.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
