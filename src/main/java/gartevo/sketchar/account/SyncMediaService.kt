/*
 * WorkManager job that syncs locally recorded media with the server, running its work on the IO
 * dispatcher and asking to be retried after any exception. The companion holds the helpers: two
 * comparators that decide which side of a local/server pair is newer, fan-out functions that
 * launch one coroutine per pair and join them, and syncOne, which uploads a single item. Each pair
 * carries the local row first and the server record second, and either side may be null. syncOne
 * uploads the media file and its thumbnail, creates or updates the server record, saves the reply
 * through DatabaseHelper and broadcasts a local "sync_update" intent at each status change.
 */
package gartevo.sketchar.account

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.orhanobut.hawk.Hawk
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem
import gartevo.sketchar.server.service.SketchARApiKotlin

class SyncMediaService(context: Context, params: WorkerParameters) : CoroutineWorker(context, params)  {

    init {
        // Injection runs at construction, so the lateinit fields below are set before doWork reads
        // them; reading one earlier would throw UninitializedPropertyAccessException.
        BaseApplication.appComponent.inject(this)
    }

    @Inject
    lateinit var sketchaARFileManager: MediaFileManager

    @Inject
    internal lateinit var videoThumbnailHelper: ThumbnailGenerator

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin


    /**
     * Any exception thrown out of doMediaWork, or by a failing child coroutine of the IO scope it
     * receives, ends withContext and is caught below.
     */
    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                doMediaWork(this)
            }
            Result.success()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Before the retry, the media sync statuses are reset through the database helper. An
            // item that failed mid-upload has no other path here out of the PROCESS status set by
            // syncOne.
            DatabaseHelper.getInstance(applicationContext).resetSyncStatusForMedias()
            TimberLogger.logWarning(tag, "doMediaWork: ${ex.message}")
            // Retry makes WorkManager run the worker again later under its backoff policy, instead
            // of marking the work failed.
            Result.retry()
        }
    }

    companion object {

        private val TAG = "SyncMediaService"
        /**
         * Public read-only access to the private TAG, so log calls use one shared tag.
         */
        val tag get() = TAG

        /**
         * True when the local updated_at is older than the server timestamp. Missing values on
         * either side count as 0, so a pair with no server record never counts as server-earlier.
         */
        fun isServerEarlier(it: Pair<ProfileMediaDbItem?, MediaData?>): Boolean {
            var serverUpdatedTimestamp = it.second?.updated_timestamp ?: 0
            // The server value is cut down to ten digits by dropping three at a time, which brings
            // a millisecond value to seconds: 1234567890123 becomes 1234567890. It is then
            // compared with the local updated_at as given.
            while (serverUpdatedTimestamp.toString().length > 10) {
                serverUpdatedTimestamp /= 1000
            }

            return (it.first?.updated_at?.toLong() ?: 0) < serverUpdatedTimestamp
        }

        /**
         * Mirror of isServerEarlier with the comparison reversed: true when the local updated_at
         * is newer than the normalized server timestamp. Equal values make both functions false.
         */
        fun isServerLater(it: Pair<ProfileMediaDbItem?, MediaData?>): Boolean {
            var serverUpdatedTimestamp = it.second?.updated_timestamp ?: 0
            while (serverUpdatedTimestamp.toString().length > 10) {
                serverUpdatedTimestamp /= 1000
            }

            return (it.first?.updated_at?.toLong() ?: 0) > serverUpdatedTimestamp
        }


        /**
         * Uploads each pair through syncOne, running at most two uploads at a time. It suspends
         * until every upload has finished.
         */
        internal suspend fun SyncMediaService.syncPairsInBatches(
            scope: CoroutineScope,
            context: Context,
            list: ArrayList<Pair<ProfileMediaDbItem?, MediaData?>>
        ) {
            val dbHelper: DatabaseHelper = DatabaseHelper.getInstance(context)
            val deferredList: ArrayList<Job> = ArrayList()
            for (pair in list) {
                // LAZY start means creating the job does not run it. The uploads begin only when
                // their series calls start() below.
                val objProcessPhotoCompressorTask: Job =
                    scope.launch(start = CoroutineStart.LAZY, block = {
                        syncOne(pair, dbHelper, context,sketchARApiKotlin,sketchaARFileManager)
                    })
                deferredList.add(objProcessPhotoCompressorTask)
            }
            // the lazy jobs are started and awaited in series of MAX_PARALLEL_TASKS
            val MAX_PARALLEL_TASKS = 2
            // Example with five pairs: 5 / 2 + 1 = 3 series. They cover indices 0–1, 2–3 and 4.
            // With an even count the last series selects no jobs and falls straight through.
            val MAX_SERIES = (deferredList.size / MAX_PARALLEL_TASKS + 1)
            for (series in 1..MAX_SERIES) {
                run {
                    val currentParallelList = ArrayList<Job>()
                    run {
                        var i = 0
                        for (deferred in deferredList) {
                            // A job belongs to the current series when its index lies in [(series
                            // − 1) × 2, series × 2).
                            if (i >= (series - 1) * MAX_PARALLEL_TASKS && i < series * MAX_PARALLEL_TASKS) {
                                currentParallelList.add(deferred)
                            }
                            i++
                        }
                    }
                    for (deferred in currentParallelList) {
                        deferred.start()
                    }
                    val currentAwaitList = ArrayList<Job>()
                    run {
                        var i = 0
                        for (deferred in deferredList) {
                            if (i >= (series - 1) * MAX_PARALLEL_TASKS && i < series * MAX_PARALLEL_TASKS) {
                                currentAwaitList.add(deferred)
                            }
                            i++
                        }
                    }
                    for (deferred in currentAwaitList) {
                        // Joining the whole series before the next loop pass keeps later lazy jobs
                        // unstarted, which caps concurrency at MAX_PARALLEL_TASKS.
                        deferred.join()
                    }
                }
            }
        }

        /**
         * Runs downloadTask for every pair at once, with no concurrency cap, and returns only
         * after all of them have joined.
         */
        internal suspend fun syncPairsWithDatabase(scope: CoroutineScope, list: ArrayList<Pair<ProfileMediaDbItem?, MediaData?>>,service: SyncMediaService) {
            val dbHelper: DatabaseHelper =  DatabaseHelper.getInstance(service.applicationContext)
            val jobList = ArrayList<Job>()
            for (item in list) {
                val job = scope.launch(block = {
                    service.downloadTask(item, dbHelper)
                })
                jobList.add(job)
            }
            for (job in jobList) {
                job.join()
            }
        }

        /**
         * Same launch-all-then-join pattern, running DeleteLocallyDeferredAction for each pair.
         */
        internal suspend fun syncPairs(scope: CoroutineScope, list: ArrayList<Pair<ProfileMediaDbItem?, MediaData?>>,service: SyncMediaService) {
            val dbHelper: DatabaseHelper =  DatabaseHelper.getInstance(service.applicationContext)
            val jobList = ArrayList<Job>()
            for (item in list) {
                val job = scope.launch(block = {
                    DeleteLocallyDeferredAction(item, dbHelper)(this)
                })
                jobList.add(job)
            }
            for (job in jobList) {
                job.join()
            }
        }

        /**
         * Same pattern, running DeleteFromServerDeferredAction for each pair with the service
         * passed in.
         */
        internal suspend fun syncPairsWithService(scope: CoroutineScope, list: ArrayList<Pair<ProfileMediaDbItem?, MediaData?>>,service: SyncMediaService) {
            val dbHelper: DatabaseHelper =  DatabaseHelper.getInstance(service.applicationContext)
            val jobList = ArrayList<Job>()
            for (item in list) {
                val job = scope.launch(block = {
                    DeleteFromServerDeferredAction(item, service, dbHelper)(this)
                })
                jobList.add(job)
            }
            for (job in jobList) {
                job.join()
            }
        }


        /**
         * Any exception from the upload or record calls escapes this function and leaves the item
         * in PROCESS status.
         */
        suspend fun syncOne(
            it: Pair<ProfileMediaDbItem?, MediaData?>,
            dbHelper: DatabaseHelper,
            context: Context,
            sketchARApiKotlin: SketchARApiKotlin,
            sketchaARFileManager: MediaFileManager
        ) {
            val dbItem = it.first
            val serverItem = it.second
            // Strips the extension to get the base name for the thumbnail lookup: "abc.mp4"
            // becomes "abc".
            val filename = dbItem?.file_name?.replace(".png", "")
                ?.replace(".mp4", "")
            dbHelper.setMediaSync(SyncStatus.SYNC_STATUS_PROCESS, dbItem?.file_name)
            // The same intent object is rebroadcast at every later status change, so listeners get
            // one "media" update per status write.
            val intent = Intent("sync_update")
            intent.putExtra("extra_type", "media")
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)

            TimberLogger.logError(
                tag,
                "upload: ${dbItem?.file_name} because: " +
                        " (it.second == null && it.first?.server_id == -1L):${it.second == null && it.first?.server_id == (-1).toLong()}" +
                        "or (it.second != null && it.first != null && ServerIsEarlier(it)) : ${it.second != null && it.first != null && isServerLater(
                    it
                )}"
            )
            TimberLogger.logDebug("syncOneMedia5", "start " + dbItem?.id)

            // When no file name exists, or no thumbnail file is returned, only the main file is
            // uploaded.
            val mediaThumbFile: File? =
                filename?.let { sketchaARFileManager.getPhotoThumbFile(it) }
            val fileToUpload =
                File(
                    "${StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL}${dbItem?.file_name}"
                )
            val files = arrayListOf(fileToUpload)
            mediaThumbFile?.let { files.add(it) }
            for (file in files) {
                // If any file to upload is missing, the item is marked ERROR and its row is marked
                // deleted by id. It then returns without contacting the server.
                if (!file.exists()) {
                    dbHelper.setMediaSync(SyncStatus.SYNC_STATUS_ERROR, dbItem?.file_name)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    TimberLogger.logWarning(
                        tag,
                        "upload: $file not found"
                    )
                    TimberLogger.logDebug("syncOneMedia5", "not found " + dbItem?.id)

                    dbItem?.id?.let { dbHelper.markMediaDeleted(it.toLong()) }
                    return
                }
            }

            val uploadedFiles = sketchARApiKotlin.uploadFiles(files, null)
            TimberLogger.logError(
                tag,
                "upload: ${dbItem?.file_name} files uploaded: $uploadedFiles"
            )
            // Entries in the upload reply are matched by form name, not by position in the reply.
            val thumbUrl =
                uploadedFiles.data?.firstOrNull { it.formName == "file0" }?.storageName
            val imageUrl =
                uploadedFiles.data?.firstOrNull { it.formName == "file1" }?.storageName
            TimberLogger.logError(
                tag,
                "m:$thumbUrl t:$imageUrl"
            )

            // With no file0 entry in the response, no server record can be added or updated, so
            // the item is marked ERROR instead of OK and is uploaded again on a later sync.
            if (thumbUrl == null) {
                dbHelper.setMediaSync(SyncStatus.SYNC_STATUS_ERROR, dbItem?.file_name)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                return
            }
            // On the in-memory item, file0's storage name goes to url and file1's goes to
            // thumb_url.
            thumbUrl?.let { thumb ->
                dbItem?.thumb_url = imageUrl
                dbItem?.url = thumb

                // The record is built with a null id and the user id stored in Hawk under
                // "extra_user_id". Missing local timestamps become 0.
                val work = MediaData(
                    null,
                    Hawk.get("extra_user_id"),
                    dbItem?.sketch_id,
                    dbItem?.school_lesson_id,
                    dbItem?.project_id,
                    dbItem?.challenge_id,
                    thumb,
                    if (dbItem?.type?.contains("Picture") == true) {
                        thumb
                    } else {
                        imageUrl
                    },
                    if (dbItem?.type?.contains("Picture") == true) {
                        thumb
                    } else {
                        imageUrl
                    },
                    0f,
                    dbItem?.type,
                    dbItem?.created_at?.toLong() ?: 0L,
                    dbItem?.updated_at?.toLong() ?: 0L
                )

                TimberLogger.logError(
                    tag,
                    "upload: ${dbItem?.file_name} work: $work"
                )
                if (serverItem != null) {
                    serverItem.id?.toLong()?.let {
                        TimberLogger.logError(
                            tag,
                            "upload: ${dbItem?.file_name} update work $it"
                        )
                        // The existing server record is updated by its id, and the server's reply
                        // is stored locally under the same file name.
                        val updated = sketchARApiKotlin.updateMediaKRTN(it.toString(), work)
                        dbHelper.saveMedia(
                            dbItem?.file_name,
                            updated?.data
                        )
                    }

                    // Old server files are deleted only after the update call has returned, each
                    // with its own request. If the update throws, they are left in place.
                    serverItem.thumb_url?.let {
                        TimberLogger.logError(
                            tag,
                            "upload: ${dbItem?.file_name} deleting old file $it"
                        )
                        sketchARApiKotlin.deleteFiles(arrayListOf(it))
                    }
                    serverItem.image_url?.let {
                        TimberLogger.logError(
                            tag,
                            "upload: ${dbItem?.file_name} deleting old file $it"
                        )
                        sketchARApiKotlin.deleteFiles(arrayListOf(it))
                    }
                    serverItem.url?.let {
                        TimberLogger.logError(
                            tag,
                            "upload: ${dbItem?.file_name} deleting old file $it"
                        )
                        sketchARApiKotlin.deleteFiles(arrayListOf(it))
                    }

                } else {
                    TimberLogger.logError(
                        tag,
                        "upload: ${dbItem?.file_name}add work"
                    )
                    // With no server record, a new one is created. Its returned data, including
                    // the server id, is saved against the local file name.
                    val response = sketchARApiKotlin.uploadMedia(work) as MediaResponse?
                    TimberLogger.logDebug("syncOneMedia5", "serverid " + response?.data?.id)
                    dbHelper.saveMedia(dbItem?.file_name, response?.data)
                }

            }
            TimberLogger.logError(
                tag,
                "upload: updating in database $filename"
            )
            // OK is written only after the server record has been created or updated, and the old
            // files have been deleted.
            dbHelper.setMediaSync(SyncStatus.SYNC_STATUS_OK, dbItem?.file_name)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            TimberLogger.logError(tag, "upload: ${dbItem?.file_name} end")
            TimberLogger.logDebug("syncOneMedia5", "end " + dbItem?.id)
        }
    }
}
