/*
 * Opens the SDK's SQLite database at schema version 7 and builds its tables by running the
 * SQLiteContracts steps in a fixed order. onCreate runs the base table creation and then the
 * version 3 to 7 steps, and onUpgrade replays that same sequence, so a fresh install and an
 * upgraded one end with the same schema.
 */
package com.eltenix.analytics.internal.storage.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.eltenix.analytics.internal.logger.Logger

internal class SQLiteBase(context: Context, private val sqlContract: SQLiteContracts) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        const val DATABASE_NAME = "eltenix.db"
        const val DATABASE_VERSION = 7
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.debug("[Database Module] It's a clean launch of the SDK")
        Logger.debug("[Database Module] Successfully opened connection to database at " + db.path)

        // The base tables must exist first, because updateV3 and updateV6 query deviceIdentifiers
        // and updateV5 inspects users, and those queries would fail on missing tables.
        for (table in sqlContract.createTables()) {
            db.execSQL(table)
        }
        for (it in sqlContract.updateV3(db)) {
            db.execSQL(it)
        }
        for (it in sqlContract.updateV4()) {
            db.execSQL(it)
        }
        // Unlike the other steps, updateV5 executes its own statements and returns nothing to run
        // here.
        sqlContract.updateV5(db)
        for (it in sqlContract.updateV6(db)) {
            db.execSQL(it)
        }
        for (it in sqlContract.updateV7()) {
            db.execSQL(it)
        }
    }

    // Every step is idempotent, so upgrading simply replays the full creation sequence
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    /**
     * The empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so an
     * older build opens a newer file and leaves its schema as it is.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
