/*
 * Receives each query Room runs and discards both the SQL and its arguments.
 */
package gartevo.sketchar.base.table

import androidx.room.RoomDatabase

class EmptyQueryCallback : RoomDatabase.QueryCallback {
    override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
        // Executed queries are ignored.
    }
}
