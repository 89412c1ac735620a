/*
 * Finds medias rows whose duration is still -1, most recently updated first, resolves each row's
 * filename to a URI and passes it to the database helper's duration update. Any exception ends the
 * whole pass and is only logged.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import gartevo.sketchar.base.MediaUriResolver
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper

/**
 * Back-fills medias rows whose `duration` column is still `-1` by
 * updating the duration of each such file. Failures are logged.
 */
internal suspend fun fillMissingDurations(context: Context) {
    val db = DatabaseHelper.getInstance(context)
    try {
        val cursor = db.readableDatabase
            .query("medias", null, "duration = ?",
                arrayOf("-1"), null, null,
                "updated_at DESC")
        try {
            // On an empty result isAfterLast is already true, so the loop body never runs.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val filename = cursor.getString(cursor.getColumnIndex(
                    "filename"))
                // A filename that resolves to null is skipped, so its row stays at -1.
                MediaUriResolver.getPhotoUriWithTimestamp(filename)?.let { db.updateMediaDuration(it) }
                cursor.moveToNext()
            }
        } finally {
            cursor.close()
        }
    } catch (e: Exception) {
        TimberLogger.logException("durations", e)
    }
}
