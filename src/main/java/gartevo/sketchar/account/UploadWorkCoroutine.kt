/*
 * Uploads one local project file and its thumbnail, then creates or updates the matching remote
 * work and stores the server's answer locally. The status first moves to uploading. It becomes
 * error if the thumbnail is missing or if the upload response lacks either storage name; otherwise
 * it becomes OK once the work step is done. Every status change is followed by a 'sync_update'
 * broadcast with extra_type 'projects'. Inside the suspend invoke the calls run one after another,
 * so each network result is available before the database write that uses it.
 */
package gartevo.sketchar.account

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.hawk.Hawk
import java.io.File
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem
import gartevo.sketchar.base.table.table.toMillis

class UploadWorkCoroutine(
    private val pair: Pair<ProjectDbItem?, WorksData?>,
    private val dbHelper:DatabaseHelper,
    private val service: SyncZipService,
) {
    suspend operator fun invoke() {

        // Removes every ".png" and ".jpg" in the name, so "abc.png" becomes "abc". A null name
        // stays null and is passed to every later status and save call.
        val fileName = pair.first?.file_name?.replace(".png", "")?.replace(".jpg", "")

            dbHelper?.setProjectZipSync(
                SyncStatus.SYNC_STATUS_UPLOADING,
                fileName
            )
            with(LocalBroadcastManager.getInstance(service.applicationContext)) {
                sendBroadcast(Intent("sync_update").apply {
                    putExtra("extra_type", "projects")
                })
            }
            TimberLogger.logError(SyncZipService.tag, ("upload: ${pair.first?.file_name}"))
            // The project file path is DEFAULT_PROJECTFOLDER + fileName + ".sketchar". Its
            // existence is never checked here; it is only reported in the missing-thumbnail log.
            val projectFile = File(
                StorageFolders.DEFAULT_PROJECTFOLDER + fileName + ".sketchar"
            )
        val thumbFile = fileName?.let { fName ->
            service?.sketchaARFileManager?.getProjectThumbFile(fName)
        }
            // The project goes first and the thumbnail second. The comment below ties form name
            // file0 to the project and file1 to the thumbnail.
            val fileList = arrayListOf<File>(projectFile)
            // A missing thumbnail stops the upload before any network call and leaves the status
            // at error.
            if (thumbFile == null || !thumbFile.exists()) {
                TimberLogger.logInfo(
                    SyncZipService.tag,
                    "upload: THUMB MISSING, marking as error: file_name=${pair.first?.file_name}, " +
                            "thumbFile=$thumbFile, thumbExists=${thumbFile?.exists()}, projectFileExists=${projectFile.exists()}",
                )
                dbHelper?.setProjectZipSync(SyncStatus.SYNC_STATUS_ERROR, fileName)
                with(LocalBroadcastManager.getInstance(service.applicationContext)) {
                    sendBroadcast(Intent("sync_update").apply {
                        putExtra("extra_type", "projects")
                    })
                }
                return
            }
            fileList.add(thumbFile)

            val sketchArResponseUpload = service?.sketchARApiKotlin?.uploadFiles(
                fileList,
                null
            )
            TimberLogger.logError(SyncZipService.tag, "upload: ${pair.first?.file_name} files uploaded: ${sketchArResponseUpload}")
            // Uploaded parts come back by form name: file0 is the project, file1 the thumbnail
            val remotePathThumbView =
                if (sketchArResponseUpload?.data?.get(0)?.formName == "file1") sketchArResponseUpload?.data?.get(0)?.storageName
                else sketchArResponseUpload?.data?.get(1)?.storageName
            // Each path takes entry 0 when its form name matches and entry 1 otherwise, so the
            // result does not depend on the order the server lists the parts. For example, data
            // [file1→a, file0→b] gives thumb a and project b.
            val remotePathProjectView =
                if (sketchArResponseUpload?.data?.get(0)?.formName == "file0") sketchArResponseUpload?.data?.get(0)?.storageName
                else sketchArResponseUpload?.data?.get(1)?.storageName

            // Both storage names are required. If either is null, no work is created or updated
            // and the status becomes error.
            if (remotePathThumbView != null && remotePathProjectView != null) {
                pair.first?.thumb_url = (remotePathThumbView)
                pair.first?.project_url = (remotePathProjectView)
                // The author id is read from Hawk under the key "extra_user_id".
                val username = Hawk.get<Long>("extra_user_id")
                // The created and updated timestamps come from the local project dates, converted
                // with toMillis.
                val updatedWork = WorksData(
                    author_id = username,
                    type = pair.first?.type,
                    thumb_url = remotePathThumbView,
                    project_url = remotePathProjectView,
                    created_timestamp = pair.first?.created_at.toMillis(),
                    updated_timestamp = pair.first?.updated_at.toMillis()
                )
            TimberLogger.logError(SyncZipService.tag, "upload: ${pair.first?.file_name}work: $updatedWork")

                // A non-null second element means the work already exists remotely, so it is
                // updated in place; otherwise a new work is saved.
                val workItem = pair.second
                if (workItem != null) {
                    // The value of updated is null when the work has no id, false when the
                    // response carries no data, and true otherwise. Only true allows the old
                    // remote files to be deleted.
                    val updated = workItem.id?.let { workId ->
                        TimberLogger.logError(SyncZipService.tag, "upload: ${pair.first?.file_name} update work $workId")
                        val workResponse = service?.sketchARApiKotlin?.updateWork(workId, updatedWork)
                        dbHelper?.saveWorksProject(fileName, workResponse?.data)
                        // The media is linked with the id the server returned, falling back to the
                        // id that was already known.
                        dbHelper?.linkMediaToProject(workResponse?.data?.id ?: workId, fileName)
                        workResponse?.data != null
                    }
                    // Old files are deleted only after a successful update, so the work is never left
                    // pointing at removed files.
                    workItem.thumb_url?.takeIf { updated == true }?.let {
                        TimberLogger.logError(SyncZipService.tag, "upload: ${pair.first?.file_name} deleting old file $it")
                        service?.sketchARApiKotlin?.deleteFiles(
                            arrayListOf(it)
                        )
                    }
                    // The old project file uses the same guard as the thumbnail, and each old file
                    // is deleted in its own request.
                    workItem.project_url?.takeIf { updated == true }?.let {
                        TimberLogger.logError(SyncZipService.tag, "upload: ${pair.first?.file_name} deleting old file $it")
                        service?.sketchARApiKotlin?.deleteFiles(
                            arrayListOf(it)
                        )
                    }
                } else {
                    TimberLogger.logError(SyncZipService.tag, "upload: ${pair.first?.file_name}add work")
                    val sketchArResponse =
                        service?.sketchARApiKotlin?.saveWork(updatedWork)
                    dbHelper?.saveWorksProject(fileName, sketchArResponse?.data)
                    // If the save returns no data, the media is linked with -1.
                    dbHelper?.linkMediaToProject(sketchArResponse?.data?.id ?: -1, fileName)
                }

            } else {
                // This branch returns early, so the OK status below is never set after a failed
                // upload.
                dbHelper?.setProjectZipSync(SyncStatus.SYNC_STATUS_ERROR, fileName)
                with(LocalBroadcastManager.getInstance(service.applicationContext)) {
                    sendBroadcast(Intent("sync_update").apply {
                        putExtra("extra_type", "projects")
                    })
                }
                return
            }
            TimberLogger.logError(SyncZipService.tag, "upload: updating in database $fileName")

            // This point is reached after either the update branch or the add branch has finished.
            dbHelper?.setProjectZipSync(SyncStatus.SYNC_STATUS_OK, fileName)
            with(LocalBroadcastManager.getInstance(service.applicationContext)) {
                sendBroadcast(Intent("sync_update").apply {
                    putExtra("extra_type", "projects")
                })
            }
            TimberLogger.logError(SyncZipService.tag, "upload: ${pair.first?.file_name} end")
    }

}
