/*
 * Deferred job that removes a media item's local row, matched by filename rather than id. It does
 * nothing when the pair's first item is null, and it makes no server calls and sends no broadcast.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem

class DeleteLocallyDeferredAction(private val pair: Pair<ProfileMediaDbItem?, MediaData?>,
                                  private val dbHelper: DatabaseHelper
):suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val item = pair.first
        if (item != null) {
            TimberLogger.logError(SyncMediaService.tag, "deleteLocally: "+item.file_name+" "+item.server_id)

            val filename = item.file_name
            val sqlDB = dbHelper.writableDatabase
            // If delete throws, endTransaction in finally runs without setTransactionSuccessful,
            // so the transaction rolls back and the exception still propagates.
            sqlDB.beginTransaction()
            try {
                sqlDB.delete("medias", "filename = ?", arrayOf(filename.toString()))
                sqlDB.setTransactionSuccessful()
            } finally {
                sqlDB.endTransaction()
            }
            TimberLogger.logError(SyncMediaService.tag, "deleteLocally: "+item.server_id+" deleted")
        }
    }
}
