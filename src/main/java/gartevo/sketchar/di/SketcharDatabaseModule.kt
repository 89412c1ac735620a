/*
 * Dagger module that opens the Room database file "sketchar_room" on first request and keeps it
 * for later calls. The builder allows queries on the main thread. It also installs a query
 * callback that ignores every query.
 */
package gartevo.sketchar.di

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executors

import gartevo.sketchar.database.table.room.SketchARDatabase

@Module
class SketcharDatabaseModule {

    var sketchARDatabase: SketchARDatabase? = null

    @Provides
    fun provideSketchArDB(context: Context): SketchARDatabase {
        if (sketchARDatabase == null) {
            // Created only once, together with the database; Room delivers the callback's
            // notifications on this single thread.
            val queryExecutor = Executors.newSingleThreadExecutor()
            sketchARDatabase = Room
                .databaseBuilder(context, SketchARDatabase::class.java, "sketchar_room")
                .allowMainThreadQueries()
                .setQueryCallback(object : RoomDatabase.QueryCallback {
                    override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
                        // no-op: queries are not logged
                    }
                }, queryExecutor)
                .build()
        }

        return sketchARDatabase as SketchARDatabase
    }
}
