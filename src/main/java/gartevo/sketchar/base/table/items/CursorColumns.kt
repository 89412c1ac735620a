package gartevo.sketchar.base.table.items

import android.database.Cursor

// Row readers' column access: the column's value, or null when the cursor has no such column or
// the value is NULL.

internal fun getLongFromCursor(cursor: Cursor, column: String): Long? {
    val index = cursor.getColumnIndex(column)
    return if (index < 0 || cursor.isNull(index)) null else cursor.getLong(index)
}

@JvmName("longFromCursor")
internal fun Cursor.getLongFromCursor(column: String): Long? = getLongFromCursor(this, column)
