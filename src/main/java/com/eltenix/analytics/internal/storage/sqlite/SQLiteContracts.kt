/*
 * Holds the SQL text of the SDK's schema and the steps that bring an existing database up to it.
 * createTables, updateV4 and updateV7 return CREATE TABLE IF NOT EXISTS statements. updateV3 and
 * updateV6 read the column names of deviceIdentifiers and return an ALTER only for a column that
 * is missing. updateV5 runs its rebuild of users directly on the database it is given. SQLiteBase
 * runs all of these in the order above, on both creation and upgrade.
 */
package com.eltenix.analytics.internal.storage.sqlite

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import android.provider.BaseColumns._ID

/**
 * Every table's key column is named by BaseColumns' _ID constant.
 */
internal object SQLiteContracts : BaseColumns {
    /**
     * users, deviceIdentifiers, paymentMarks, autoPurchasesMarks, subscriptions and the A/B test
     * tables all refer to this table's _ID. applicationKey is UNIQUE, so inserting a second row
     * with the same key fails. configuration defaults to the text '{}' and isMigrated defaults to
     * 0.
     */
    private const val createTableProjects = "CREATE TABLE IF NOT EXISTS projects (" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "applicationKey TEXT NOT NULL UNIQUE,\n" +
            "activeUserId INTEGER,\n" +
            "trackingAvailable INTEGER,\n" +
            "applicationBundle TEXT,\n" +
            "applicationVersion TEXT,\n" +
            "applicationBuildVersion TEXT,\n" +
            "configuration TEXT DEFAULT \'{}\' NOT NULL,\n" +
            "isReferralSent TEXT,\n" +
            "savedTime INTEGER,\n" +
            "categoriesVersion INTEGER,\n" +
            "isMigrated INTEGER DEFAULT 0 NOT NULL\n);"

    /**
     * The table name is a parameter so updateV5 can build usersTemp with exactly the columns of
     * users. Its INSERT ... SELECT * copies by position, so any change here changes both tables
     * together. level defaults to 1.
     */
    private fun createUserTable(tableName: String): String {
        return "CREATE TABLE IF NOT EXISTS " +
                tableName +
                " ($_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "projectId INTEGER NOT NULL CONSTRAINT users_projects_id_fk REFERENCES projects ($_ID),\n" +
                "level INTEGER DEFAULT 1 NOT NULL,\n" +
                "sessionId INTEGER,\n" +
                "userId TEXT,\n" +
                "previousUserId TEXT,\n" +
                "lastForegroundTime INTEGER,\n" +
                "lastBackgroundTime INTEGER,\n" +
                "isDefaultUser INTEGER,\n" +
                "isResourceAggregationEnable INTEGER \n);"
    }

    /**
     * userId may be null here and in reports, levelResource, currencyAccrualResources,
     * tutorialMarkEntry and peopleCards, so these rows can exist without a user.
     */
    private const val createTableEvents =
        "CREATE TABLE IF NOT EXISTS events (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "userId INTEGER CONSTRAINT events_users_id_fk REFERENCES users($_ID),\n" +
                "code TEXT,\n" +
                "eventJson TEXT\n" +
                ");"
    /**
     * uuid cannot be null and falls back to the text '{}' when an insert omits it.
     */
    private const val createTableReports =
        "CREATE TABLE IF NOT EXISTS reports (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "userId INTEGER CONSTRAINT reports_users_id_fk REFERENCES users($_ID),\n" +
                "packagesJson TEXT,\n" +
                "uuid TEXT DEFAULT \'{}\' NOT NULL\n" +
                ");"
    private const val createTableLevelResources =
        "CREATE TABLE IF NOT EXISTS levelResource (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "userId INTEGER CONSTRAINT levelResource_users_id_fk REFERENCES users($_ID),\n" +
                "type INTEGER NOT NULL,\n" +
                "name TEXT,\n" +
                "amount INTEGER NOT NULL\n" +
                ");"
    /**
     * type, amount and timestamp are NOT NULL with no default, so an insert that leaves any of
     * them out fails.
     */
    private const val createTableCurrencyAccrualResources =
        "CREATE TABLE IF NOT EXISTS currencyAccrualResources (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "userId INTEGER CONSTRAINT currencyAccrualResources_users_id_fk REFERENCES users($_ID),\n" +
                "type INTEGER NOT NULL,\n" +
                "name TEXT,\n" +
                "amount INTEGER NOT NULL,\n" +
                "source TEXT,\n" +
                "timestamp INTEGER NOT NULL\n" +
                ");"
    /**
     * eltenixIdTimestamp and isValid are not declared here. They are added later by the updateV3
     * and updateV6 steps.
     */
    private const val createTableDeviceIdentifiers =
        "CREATE TABLE IF NOT EXISTS deviceIdentifiers (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
                "projectId INTEGER NOT NULL CONSTRAINT identifiers_projects_id_fk REFERENCES projects ($_ID),\n" +
                "deviceIdentifier TEXT,\n" +
                "previousDeviceIdentifier TEXT,\n" +
                "eltenixId INTEGER,\n" +
                "crossPlatformEltenixId INTEGER,\n" +
                "uuid TEXT\n" +
                ");"
    /**
     * Has no foreign key and is not tied to any project or user.
     */
    private const val createElteNixUuidEntry =
        "CREATE TABLE IF NOT EXISTS elteNixUuid (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
                "uuid TEXT\n" +
                ");"
    private const val createTablePaymentMarks =
        "CREATE TABLE IF NOT EXISTS paymentMarks (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "projectId INTEGER CONSTRAINT realPaymentMarks_projects_id_fk REFERENCES projects($_ID),\n" +
                "orderId TEXT\n" +
                ");"
    /**
     * Has the same shape as paymentMarks but is created only through updateV7, so databases built
     * before version 7 get it on upgrade.
     */
    private const val createTableAutoPurchasesMarks =
        "CREATE TABLE IF NOT EXISTS autoPurchasesMarks (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "projectId INTEGER CONSTRAINT autoPurchasesMarks_projects_id_fk REFERENCES projects($_ID),\n" +
                "orderId TEXT\n" +
                ");"

    private const val createTableTutorialMarks =
        "CREATE TABLE IF NOT EXISTS tutorialMarkEntry (" +
                "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "userId INTEGER CONSTRAINT tutorialMarkEntry_users_id_fk REFERENCES users($_ID),\n" +
                "step INTEGER\n" +
                ");"
    /**
     * json defaults to the text '[]', and the updated and cleared flags default to 0.
     */
    private const val createPeopleCardEntry = "CREATE TABLE IF NOT EXISTS peopleCards (" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "userId INTEGER CONSTRAINT peopleCardEntry_users_id_fk REFERENCES  users($_ID),\n" +
            "json TEXT DEFAULT \'[]\',\n" +
            "updated INTEGER DEFAULT 0 NOT NULL,\n" +
            "cleared INTEGER DEFAULT 0 NOT NULL,\n" +
            "changedKeys TEXT\n" +
            ");"

    /**
     * messagingCategory and sdkTools have no foreign keys.
     */
    private const val createTableMessagingCategory = "CREATE TABLE IF NOT EXISTS messagingCategory (\n" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "identifier TEXT,\n" +
            "buttons TEXT" +
            ");"

    private const val createSdkToolsTable = "CREATE TABLE IF NOT EXISTS sdkTools (\n" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "metadata TEXT DEFAULT \'[]\'" +
            ");"

    private const val createSubscriptionTable = "CREATE TABLE IF NOT EXISTS subscriptions (\n" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "projectId INTEGER NOT NULL CONSTRAINT identifiers_projects_id_fk REFERENCES projects ($_ID),\n" +
            "alreadySendRestoreEvent INTEGER DEFAULT 0 NOT NULL \n" +
            ");"

    /**
     * SQLite's ADD COLUMN fails if the column already exists. For that reason updateV3 returns
     * this statement only after checking the column list.
     */
    private const val updateIdentifiersTable = "ALTER TABLE deviceIdentifiers ADD COLUMN eltenixIdTimestamp INTEGER"

    /**
     * The three A/B test tables are not part of createTables and are created only through
     * updateV4.
     */
    private const val createTableAbTestsProject = "CREATE TABLE IF NOT EXISTS abTestProject (" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "projectId INTEGER NOT NULL CONSTRAINT abTests_id_fk REFERENCES projects ($_ID),\n" +
            "version INTEGER NOT NULL,\n" +
            "userProperties TEXT\n" +
            ");"
    private const val createTableAbTestExperiments = "CREATE TABLE IF NOT EXISTS abTestExperiments (\n" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "projectId INTEGER NOT NULL CONSTRAINT abtest_experiments_state_id_fk REFERENCES projects ($_ID),\n" +
            "experimentId INTEGER,\n" +
            "creationDate INTEGER, \n" +
            "updateDate INTEGER, \n" +
            "completionDate INTEGER, \n" +
            "isTesting INTEGER DEFAULT 0 NOT NULL, \n" +
            "parameters TEXT, \n" +
            "conditions TEXT \n" +
            ");"
    /**
     * Links a user to an abTestExperiments row through experimentId, which refers to that table's
     * _ID rather than to its experimentId column.
     */
    private const val createTableAbTestExperimentsState = "CREATE TABLE IF NOT EXISTS abTestExperimentsState (\n" +
            "$_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "userId INTEGER CONSTRAINT experimentsStateEntry_users_id_fk REFERENCES users($_ID) ,\n" +
            "experimentId INTEGER CONSTRAINT experimentsStateEntry_exp_id_fk REFERENCES abTestExperiments($_ID) ,\n" +
            "runAbility TEXT, \n" +
            "involvement TEXT \n" +
            ");"
    /**
     * Rows that already exist read isValid as 1 once the column is added, because SQLite applies
     * the DEFAULT to them.
     */
    private const val updateIdentifiersTableAddIsValidField =
        "ALTER TABLE deviceIdentifiers ADD COLUMN isValid INTEGER DEFAULT 1"

    /**
     * Every statement uses IF NOT EXISTS, so replaying on an existing database changes nothing.
     * deviceIdentifiers gets eltenixIdTimestamp and isValid only through updateV3 and updateV6,
     * not here.
     */
    internal fun createTables(): List<String> {
        return listOf(
            createTableProjects,
            createUserTable("users"),
            createTableEvents,
            createTableReports,
            createTableLevelResources,
            createTableCurrencyAccrualResources,
            createTableDeviceIdentifiers,
            createElteNixUuidEntry,
            createTablePaymentMarks,
            createTableTutorialMarks,
            createPeopleCardEntry,
            createTableMessagingCategory,
            createSdkToolsTable,
            createSubscriptionTable
        )
    }

    /**
     * Only the header of SELECT * is used. columnNames is available without moving the cursor, so
     * an empty table works the same way. On a table fresh from createTables, the list holds the
     * ALTER. On the next replay the column exists and the list is empty.
     */
    internal fun updateV3(db: SQLiteDatabase): List<String> {
        val table = "deviceIdentifiers"
        val cursor = db.rawQuery("SELECT * FROM $table", null)
        val columnNames = cursor.columnNames
        cursor.close()
        return if (!columnNames.contains("eltenixIdTimestamp")) listOf(updateIdentifiersTable)
        else listOf()
    }

    internal fun updateV4(): List<String> {
        return listOf(
            createTableAbTestsProject,
            createTableAbTestExperiments,
            createTableAbTestExperimentsState
        )
    }

    internal fun updateV5(db: SQLiteDatabase) {
        var indexName = ""
        val q = "PRAGMA INDEX_LIST(\'users\')"
        val cursor = db.rawQuery(q, null)
        if (cursor.moveToFirst()) {
            do {
                indexName = cursor.getString(cursor.getColumnIndex("name"))
            } while (cursor.moveToNext())
        }
        cursor.close()
        // An indexed users table is rebuilt from scratch without its index
        if (indexName.isNotEmpty()) {
            // SQLiteOpenHelper runs onCreate and onUpgrade inside a transaction, so a failure in
            // any of these four statements rolls back the whole rebuild.
            val tmpUsers = "usersTemp"
            db.execSQL(createUserTable(tmpUsers))
            // SELECT * maps columns by position. If an existing users table has a different column
            // count, this insert fails.
            db.execSQL("INSERT INTO $tmpUsers SELECT * FROM users")
            // users must be dropped before the rename, because renaming onto an existing table
            // name fails.
            db.execSQL("DROP TABLE IF EXISTS users")
            db.execSQL("ALTER TABLE $tmpUsers RENAME TO users")
        }
    }

    /**
     * Uses the same header-only check as updateV3, this time for isValid, so a replay adds the
     * column at most once.
     */
    internal fun updateV6(db: SQLiteDatabase): List<String> {
        val deviceIdentifiersTable = "deviceIdentifiers"
        val cursor = db.rawQuery("SELECT * FROM $deviceIdentifiersTable", null)
        val columnNames = cursor.columnNames
        cursor.close()
        return if (!columnNames.contains("isValid")) listOf(updateIdentifiersTableAddIsValidField)
        else listOf()
    }

    /**
     * Returns a single IF NOT EXISTS statement, so replaying it on every upgrade changes nothing
     * once the table exists.
     */
    internal fun updateV7(): List<String> {
        return listOf(createTableAutoPurchasesMarks)
    }
}
