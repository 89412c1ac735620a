package gartevo.sketchar.account

import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem

internal class DeleteFromServerDeferred(
    private val pair: Pair<ProjectDbItem?, WorksData>,
    private val dbHelper: DatabaseHelper,
    private val service: SyncZipService,
) {
    suspend operator fun invoke() {
        // Without a local record nothing is deleted, not even the server copy.
        val item = pair.first ?: return

        val helper = dbHelper
        Logger2.logError(SyncZipService.getTag(), "deleteFromServer: ${item.fileName} ${item.serverId}")
        item.serverId?.let { service.sketchARApiKotlin.deleteWork(it) }
        item.thumbUrl?.let { service.sketchARApiKotlin.deleteFiles(arrayListOf(it)) }
        item.projectUrl?.let { service.sketchARApiKotlin.deleteFiles(arrayListOf(it)) }
        // The local row is removed only after the server calls return. If any of them throws, the
        // row stays.
        helper.writableDatabase.delete("projects_zip", "filename = ?", arrayOf(item.fileName.toString()))
        Logger2.logError(SyncZipService.getTag(), "deleteFromServer: ${item.serverId} deleted")
    }
}
