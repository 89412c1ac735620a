/*
 * Loads an author's contest entries for ChooseAlbumCoverActivity from the local database and falls
 * back to the server when nothing is cached. The network fetch runs on Dispatchers.IO, and its
 * result replaces the stored entries. The cursor is then queried again before it is handed to
 * onCursorLoaded.
 */
package gartevo.sketchar.profile.albums

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper

internal suspend fun loadUserEntriesCoroutine(
    activity: ChooseAlbumCoverActivity,
    authorId: Long
) {
    val dbHelper = DatabaseHelper.getInstance(activity)
    var cursor: Cursor? = dbHelper.getEntriesByAuthor(authorId)
    // Nothing cached locally yet: fetch from the server and store it first
    if (cursor == null || cursor.count == 0) {
        // A failed fetch is only logged, and the cursor from the first query is passed on
        // unchanged.
        try {
            val response = withContext(Dispatchers.IO) {
                fetchContestEntriesCoroutine(activity, authorId)
            }
            dbHelper.replaceContestEntries(response, 0)
            cursor?.close()
            cursor = dbHelper.getEntriesByAuthor(authorId)
        } catch (e: Exception) {
            TimberLogger.logWarning("ChooseAlbumCover", "getUserEntries failed: $e")
        }
    }
    activity.onCursorLoaded(cursor!!)
}
