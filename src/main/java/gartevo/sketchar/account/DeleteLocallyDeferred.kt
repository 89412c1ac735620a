/*
 * Deletes one project's row from the local projects_zip table by file name and makes no server
 * call; nothing happens when the pair has no local row.
 */
package gartevo.sketchar.account

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem

internal class DeleteLocallyDeferred(private val pair: Pair<ProjectDbItem?, WorksData?>, private val dbHelper: DatabaseHelper) {
    operator fun invoke() {
        pair.first?.let { item ->
            val helper = dbHelper
            TimberLogger.logError(SyncZipService.tag, "deleteLocally: ${item.file_name} ${item.server_id}")
            // The name is passed as a bound argument, so quotes in a file name cannot alter the
            // WHERE clause.
            helper.writableDatabase.delete("projects_zip", "filename = ?", arrayOf(item.file_name.toString()))
            TimberLogger.logError(SyncZipService.tag, "deleteLocally: ${item.server_id} deleted")
        }
    }
}
