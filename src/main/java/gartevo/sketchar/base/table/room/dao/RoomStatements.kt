package gartevo.sketchar.base.table.room.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * The statement plumbing of the hand-written DAO classes of this package (no Room processor runs):
 * arguments bind in order from 1; a Boolean is stored as 1 or 0 and null as NULL.
 */
internal fun SupportSQLiteProgram.bindAll(args: Array<out Any?>) {
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> bindNull(i + 1)
            is Boolean -> bindLong(i + 1, if (arg) 1 else 0)
            is Number -> bindLong(i + 1, arg.toLong())
            else -> bindString(i + 1, arg.toString())
        }
    }
}

/** Runs one write in its own transaction and returns the number of rows it changed. */
internal fun RoomDatabase.write(sql: String, vararg args: Any?): Int {
    assertNotSuspendingTransaction()
    val stmt = compileStatement(sql)
    stmt.bindAll(args)
    beginTransaction()
    try {
        val changed = stmt.executeUpdateDelete()
        setTransactionSuccessful()
        return changed
    } finally {
        stmt.close()
        endTransaction()
    }
}

/** Runs body in one transaction: all of its writes land or none does. */
internal fun <T> RoomDatabase.inTransaction(body: () -> T): T {
    beginTransaction()
    try {
        val result = body()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

/** Reads every row of the query through row; the cursor and the query are released even if row throws. */
internal fun <T> RoomDatabase.read(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
    val query = RoomSQLiteQuery.acquire(sql, args.size)
    query.bindAll(args)
    assertNotSuspendingTransaction()
    val cursor = query(query)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(row(cursor))
        return result
    } finally {
        cursor.close()
        query.release()
    }
}

/** "(?,?,?)" for three values; an empty list gives "()". */
internal fun placeholders(count: Int): String = (0 until count).joinToString(",", "(", ")") { "?" }

internal fun Cursor.longOrNull(column: String): Long? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
internal fun Cursor.intOrNull(column: String): Int? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
internal fun Cursor.stringOrNull(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
internal fun Cursor.booleanOrNull(column: String): Boolean? = intOrNull(column)?.let { it != 0 }
