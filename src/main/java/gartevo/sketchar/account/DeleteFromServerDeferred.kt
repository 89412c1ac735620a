/*
 * Deletes one project from the server and then from the local projects_zip table, using only the
 * project row in the pair's first slot; the pair's second slot is never read.
 */
package gartevo.sketchar.account

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem

internal class DeleteFromServerDeferred(
    private val pair: Pair<ProjectDbItem?, WorksData?>,
    private val dbHelper: DatabaseHelper,
    private val service: SyncZipService,
) {
    suspend operator fun invoke() {
        // Without a local row there is no server id or file URL to act on, so nothing is deleted
        // anywhere.
        val item = pair.first ?: return

        val helper = dbHelper
        TimberLogger.logError(SyncZipService.tag, "deleteFromServer: ${item.file_name} ${item.server_id}")
        item.server_id?.let { service.sketchARApiKotlin.deleteWork(it) }
        item.thumb_url?.let { service.sketchARApiKotlin.deleteFiles(arrayListOf(it)) }
        item.project_url?.let { service.sketchARApiKotlin.deleteFiles(arrayListOf(it)) }
        // This runs only after the server calls return, so if one of them throws, the local row is
        // kept.
        helper.writableDatabase.delete("projects_zip", "filename = ?", arrayOf(item.file_name.toString()))
        TimberLogger.logError(SyncZipService.tag, "deleteFromServer: ${item.server_id} deleted")
    }
}
