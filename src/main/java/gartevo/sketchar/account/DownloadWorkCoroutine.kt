/*
 * Records one remote work in the local database under a local file name, without touching the
 * project file itself. It picks the name, marks the project as in progress, saves the work data
 * and its media link, then sets the status to not downloaded. A 'sync_update' broadcast with
 * extra_type 'projects' is sent after the first status change and again at the end, so listeners
 * can refresh the projects list. Any local thumbnail for that name is deleted, so the server
 * preview is shown until the project is opened.
 */
package gartevo.sketchar.account

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DownloadWorkCoroutine(
    private val pair: Pair<ProjectDbItem?, WorksData?>,
    private val dbHelper: DatabaseHelper,
    private val service: SyncZipService,
) {

    operator fun invoke() {
        TimberLogger.logError(SyncZipService.tag, "download: start")
        // Reuses the existing project's file name if there is one. Otherwise it builds a name from
        // a 17-digit timestamp (pattern yyyyMMddHHmmssSSS) followed by the work id, so id 42 gives
        // "sketchar_" + 17 digits + "42".
        val fileName = pair?.first?.file_name ?: run {
            val timeStamp = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date()) +
                    pair?.second?.id
            "sketchar_$timeStamp"
        }

        dbHelper.setProjectZipSync(
            SyncStatus.SYNC_STATUS_PROCESS, fileName
        )
        with(LocalBroadcastManager.getInstance(service.applicationContext)) {
            sendBroadcast(Intent("sync_update").apply {
                putExtra("extra_type", "projects")
            })
        }
        TimberLogger.logError(
            SyncZipService.tag,
            "download: $fileName ${pair?.second?.id} ${pair?.second?.project_url}"
        )
        TimberLogger.logError(
            SyncZipService.tag,
            "download: $fileName ${pair?.second?.id} ${pair?.second?.thumb_url}"
        )
        TimberLogger.logError(
            SyncZipService.tag,
            "download: updating in database new ts: ${pair?.second?.updated_at}"
        )
        dbHelper.saveWorksProject(fileName, pair?.second)
        // If the work has no id, the media is linked with -1.
        dbHelper.linkMediaToProject(pair.second?.id ?: -1, fileName)
        // The status ends as not downloaded, not OK, because only the work record has been stored
        // at this point.
        dbHelper.setProjectZipSync(
            SyncStatus.SYNC_STATUS_NOT_DOWNLOADED, fileName
        )
        fileName?.let { fName ->
            val thumb = service.sketchaARFileManager.getProjectThumbFile(fName)
            // delete() runs only when the file exists, and the log line is written only if the
            // deletion succeeded.
            if (thumb?.exists() == true && thumb.delete()) {
                TimberLogger.logError(SyncZipService.tag, "download: устаревшее превью убрано, до открытия покажем серверное")
            }
        }

        with(LocalBroadcastManager.getInstance(service.applicationContext)) {
            sendBroadcast(Intent("sync_update").apply {
                putExtra("extra_type", "projects")
            })
        }
        TimberLogger.logError(SyncZipService.tag, "download: end")

    }
}
