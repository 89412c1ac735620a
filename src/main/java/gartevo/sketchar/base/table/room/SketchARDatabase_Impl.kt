/*
 * Implements the Room database. It hands out lazily built DAO instances and builds the SQLite open
 * helper through RoomOpenHelper and SketchARDatabaseOpenDelegate. It also registers the five
 * tables with the invalidation tracker and supplies the migration list. The db and callbacks
 * properties and the public internalInitInvalidationTracker exist for the delegate's use.
 */
package gartevo.sketchar.base.table.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections
import gartevo.sketchar.base.table.room.dao.CollabResultDao
import gartevo.sketchar.base.table.room.dao.CollabResultDaoImpl
import gartevo.sketchar.base.table.room.dao.StoryBannerWithStoriesDao
import gartevo.sketchar.base.table.room.dao.StoryBannerWithStoriesDaoImpl
import gartevo.sketchar.base.table.room.dao.UserResultDao
import gartevo.sketchar.base.table.room.dao.UserResultDaoImpl
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.contests.data.ChallengeLeaderDao_Impl

class SketchARDatabase_Impl : SketchARDatabase() {
    /**
     * Each DAO is created on the first call of its getter and then reused for the life of this
     * database object.
     */
    private val _storyBannerWithStoriesDao by lazy { StoryBannerWithStoriesDaoImpl(this) }

    private val _challengeLeaderDao by lazy { ChallengeLeaderDao_Impl(this) }

    private val _collabResultDao by lazy { CollabResultDaoImpl(this) }

    private val _userResultDao by lazy { UserResultDaoImpl(this) }

    // SketchARDatabaseOpenDelegate reaches RoomDatabase's protected state through these.
    internal var db: SupportSQLiteDatabase?
        get() = mDatabase
        set(value) {
            mDatabase = value
        }

    internal val callbacks: List<RoomDatabase.Callback>?
        get() = mCallbacks

    /**
     * Widened to public so the open delegate can call it; it only forwards to RoomDatabase.
     */
    public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
        super.internalInitInvalidationTracker(db)
    }

    /**
     * lazy already guards its first initialisation. The synchronized(this) block also serialises
     * these getters against each other on this database object.
     */
    override fun getStoryBannerWithStoriesDao(): StoryBannerWithStoriesDao = synchronized(this) {
        _storyBannerWithStoriesDao
    }

    override fun getChallengeLeaderDao(): ChallengeLeaderDao = synchronized(this) {
        _challengeLeaderDao
    }

    override fun getCollabResultDao(): CollabResultDao = synchronized(this) {
        _collabResultDao
    }

    override fun getUserResultDao(): UserResultDao = synchronized(this) {
        _userResultDao
    }

    /**
     * Empties the five tables in one transaction; the schema and room_master_table stay.
     */
    override fun clearAllTables() {
        // Room throws here on the main thread unless the configuration allows main-thread queries.
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            // RoomDatabase's beginTransaction works on the same writable database as _db, so the
            // five deletes commit together or not at all.
            beginTransaction()
            for (table in listOf("StoryPage", "UserResult", "StoryBanner", "ChallengeLeader", "CollabResult")) {
                _db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            // These steps run after the transaction ends, even if a delete threw. A full WAL
            // checkpoint writes committed pages back into the main file. VACUUM, which SQLite
            // refuses inside a transaction, is skipped while one is still open, such as an outer
            // transaction around this call.
            endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }


    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper receives the delegate and two schema hash strings, which it uses to
        // validate the on-disk schema when the database opens.
        val _openCallback = RoomOpenHelper(
            config,
            SketchARDatabaseOpenDelegate(this, 6),
            "abab3d6ece54e58c8ea49a79144c54b8",
            "5a1f27e3cc4e922cf7568613349c8971"
        )
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration
            .builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        // The factory from the configuration builds the actual helper, with the file name taken
        // from config.name.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * No shadow tables or views are mapped. Writes to any of the five listed tables notify
     * observers registered for them.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mapOf()
    ,
      mapOf()
    , "StoryPage",
       "UserResult",
       "StoryBanner",
       "ChallengeLeader",
       "CollabResult"
    )

    /**
     * The spec map is ignored, and a new list of five migrations is built on each call. They are
     * named for consecutive version steps from 1 to 6.
     */
    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = listOf(
        Migration1To2(),
        Migration2To3(),
        Migration3To4(),
        Migration4To5(),
        Migration5To6()
    )

    /**
     * No auto-migration spec classes have to be supplied to the builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Each DAO maps to an empty list, so none of them needs a type converter supplied to the
     * builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        StoryBannerWithStoriesDao::class.java to Collections.emptyList<Class<*>>(),
        UserResultDao::class.java to Collections.emptyList<Class<*>>(),
        ChallengeLeaderDao::class.java to Collections.emptyList<Class<*>>(),
        CollabResultDao::class.java to Collections.emptyList<Class<*>>()
    )
}
