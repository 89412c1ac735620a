/*
 * Builds the Room database named sketchar_room on the first request and returns that same instance
 * on every later call to this provider.
 */
package gartevo.sketchar.base.table

import android.content.Context
import androidx.room.Room
import java.util.concurrent.Executors
import gartevo.sketchar.base.table.room.SketchARDatabase

class SketchARDatabaseProvider {
    private var sketchARDatabase: SketchARDatabase? = null

    fun getDatabase(context: Context): SketchARDatabase {
        if (sketchARDatabase == null) {
            val builder = Room.databaseBuilder(context, SketchARDatabase::class.java, "sketchar_room")
            builder.allowMainThreadQueries()
            // The query callback runs on its own single-thread executor, not on the thread that
            // executes the query.
            builder.setQueryCallback(EmptyQueryCallback(), Executors.newSingleThreadExecutor())
            sketchARDatabase = builder.build()
        }
        return sketchARDatabase!!
    }
}
