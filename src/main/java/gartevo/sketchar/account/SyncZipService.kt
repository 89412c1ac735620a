/*
 * Reconciles locally stored sketch projects with the works recorded on the server, as a
 * WorkManager coroutine worker. doWork hands control to DoWorkCoroutine on the IO dispatcher, and
 * syncWorks then works through pairs of local item and server record, as built by
 * getUnitedWorksList. It downloads outdated or missing works, uploads new or newer ones, deletes
 * flagged ones on the server and removes orphaned local ones. Each phase awaits its own jobs
 * before the next phase starts. Whatever the outcome, the zip-sync state in the database is reset
 * when the worker finishes.
 */
package gartevo.sketchar.account

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import javax.inject.Inject
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.SslContextHolder
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem
import gartevo.sketchar.base.table.table.toMillis
import gartevo.sketchar.server.service.SketchARApiKotlin

class SyncZipService(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    @Inject
    lateinit var sketchaARFileManager: MediaFileManager

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    /**
     * Injection runs at construction, so both lateinit fields are set before doWork. Reading them
     * earlier would throw UninitializedPropertyAccessException.
     */
    init {
        BaseApplication.appComponent.inject(this)
    }

    /**
     * Any exception ends the work with Result.failure, not retry, so WorkManager will not
     * reschedule this run on its own.
     */
    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                // The withContext scope is passed in, so every async job started during the sync
                // is a child of it and withContext returns only after all of them finish.
                DoWorkCoroutine(this@SyncZipService)(this)
            }
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            TimberLogger.logWarning(TAG, "doWork: ${e.message}")
            Result.failure()
        } finally {
            // Runs on success and on failure alike, so a half-finished sync does not leave
            // projects marked as syncing.
            DatabaseHelper.getInstance(applicationContext).resetProjectsZipSync()
        }
    }

    private suspend fun uploadWorks(
        scope: CoroutineScope,
        syncWorksList: List<Pair<ProjectDbItem?, WorksData?>>
    ) {
        val databaseHelper = DatabaseHelper.getInstance(applicationContext)
        // Only works with a non-empty zip on disk are uploaded
        val existingWorks = syncWorksList.filter {
            // Turns a project image name into its archive path: "cat.png" becomes "cat", which is
            // checked as DEFAULT_PROJECTFOLDER + "cat.sketchar".
            val outputfilename = it.first?.file_name?.replace(".png", "")?.replace(".jpg", "")
            val file = File(StorageFolders.DEFAULT_PROJECTFOLDER + outputfilename + ".sketchar")
            val exists = file.exists() && file.length() > 0L
            if (!exists) {
                // With no server copy, the local zip row is dropped, keyed by the stripped name.
                // When a server copy exists, the row is kept and only logged.
                if (it.second == null) {
                    TimberLogger.logInfo(
                        TAG,
                        "upload: ZIP NOT FOUND, removing from DB: file_name=${it.first?.file_name}, outputfilename=$outputfilename, path=${file.path}, server_id=${it.first?.server_id}"
                    )
                    val writableDatabase: SQLiteDatabase = databaseHelper.writableDatabase
                    // The delete is committed only if setTransactionSuccessful is reached;
                    // endTransaction otherwise rolls it back.
                    writableDatabase.beginTransaction()
                    try {
                        writableDatabase.delete("projects_zip", "filename = ?", arrayOf(outputfilename.toString()))
                        writableDatabase.setTransactionSuccessful()
                    } finally {
                        writableDatabase.endTransaction()
                    }
                } else {
                    TimberLogger.logInfo(
                        TAG,
                        "upload: ZIP MISSING OR EMPTY, keeping server copy: file_name=${it.first?.file_name}, path=${file.path}, length=${if (file.exists()) file.length() else -1L}, server_id=${it.first?.server_id}"
                    )
                }
            }
            exists
        }
        // Jobs are created LAZY so that none runs until the chunk loop below starts it.
        val jobs = existingWorks.map { scope.async(start = CoroutineStart.LAZY) { UploadWorkCoroutine(it, databaseHelper, this@SyncZipService)() } }.toMutableList()
        val chunkSize = 2

        // Runs jobs two at a time. With 5 jobs this gives 3 rounds (indices 0-1, 2-3, 4). With 4
        // jobs it still gives 3 rounds, and the last one is empty and harmless.
        repeat((jobs.size / chunkSize) + 1) {
            //Start
            jobs.filterIndexed { index, deferred ->
                index >= it * chunkSize && index < (it + 1) * chunkSize
            }.forEach {
                it.start()
            }

            //Await
            jobs.filterIndexed { index, deferred ->
                index >= it * chunkSize && index < (it + 1) * chunkSize
            }.forEach {
                // await rethrows a failed upload, which leaves this method and reaches doWork's
                // catch.
                it.await()
            }
        }
    }

    /**
     * Unlike uploads, all downloads are started at once with no chunking, then awaited.
     */
    private suspend fun downloadWorks(
        scope: CoroutineScope,
        worksList: List<Pair<ProjectDbItem?, WorksData?>>
    ) {
        val databaseHelper = DatabaseHelper.getInstance(applicationContext)
        val jobs =
            worksList.map { scope.async { DownloadWorkCoroutine(it, databaseHelper, this@SyncZipService)() } }
        jobs.forEach {
            it.await()
        }
    }

    private suspend fun deleteFromServer(
        scope: CoroutineScope,
        worksList: List<Pair<ProjectDbItem?, WorksData?>>
    ) {
        val databaseHelper = DatabaseHelper.getInstance(applicationContext)
        // apply makes async resolve against the passed scope, so the delete jobs are its children
        // rather than a new scope's.
        scope.apply {
            val jobs = worksList.map {
                async {
                    DeleteFromServerDeferred(it, databaseHelper, this@SyncZipService)()
                }
            }
            jobs.forEach {
                it.await()
            }
        }
    }

    private suspend fun deleteLocally(
        scope: CoroutineScope,
        worksList: List<Pair<ProjectDbItem?, WorksData?>>
    ) {
        val databaseHelper = DatabaseHelper.getInstance(applicationContext)
        scope.apply {
            val jobs = worksList.map {
                async {
                    DeleteLocallyDeferred(it, databaseHelper)()
                }
            }
            jobs.forEach {
                it.await()
            }
        }
    }

    internal suspend fun syncWorks(collector: CoroutineScope, sortedWorks: List<Pair<ProjectDbItem?, WorksData?>>) {
        TimberLogger.logError(TAG, "doWork: united works: ${sortedWorks.size}")
        val comparedList = sortedWorks.filter {
            val localWork = it.first
            // A missing server record counts as timestamp 0. For example, local 1000 vs server
            // 2000 is downloaded, while equal timestamps are skipped as the same version.
            localWork == null || localWork.updated_at.toMillis() < (it.second?.updated_timestamp ?: 0)
        } // remove the same version
        TimberLogger.logError(TAG, "doWork: start to download ${comparedList.size} works")
        downloadWorks(collector, comparedList)
        TimberLogger.logError(TAG, "doWork: done downloading")
        // Uploading and local deletion run only while boughtState is true. Downloads and server
        // deletions run regardless.
        if (NavigationHelper.boughtState.value) {
            val toUploadList =
                sortedWorks.filter { (it.second == null && it.first != null && it.first?.server_id == -1L) || (it.second != null && it.first != null && it.first!!.updated_at.toMillis() > (it.second?.updated_timestamp ?: 0)) }
            TimberLogger.logError(TAG, "doWork: start to upload ${toUploadList.size} works")
            uploadWorks(collector, toUploadList)
            TimberLogger.logError(TAG, "doWork: done uploading")
        }
        // Server deletion covers every local item flagged is_deleted, whether or not it has a
        // server match.
        val toDeleteList = sortedWorks.filter { it.first?.is_deleted == true }
        TimberLogger.logError(TAG, "doWork: start to delete ${toDeleteList.size} works from server")
        deleteFromServer(collector, toDeleteList)
        TimberLogger.logError(TAG, "doWork: done deleting")
        if (NavigationHelper.boughtState.value) {
            val toDeleteList =
                sortedWorks.filter { (it.first?.server_id ?: 0L) > 0 && it.second == null }
            TimberLogger.logError(TAG, "doWork: start to delete ${toDeleteList.size} works locally")
            toDeleteList.forEach {
                val w = it.first
                TimberLogger.logInfo(
                    TAG,
                    "doWork: WILL DELETE LOCALLY: file_name=${w?.file_name}, server_id=${w?.server_id}, thumb_url=${w?.thumb_url}, type=${w?.type}"
                )
            }
            deleteLocally(collector, toDeleteList)
            TimberLogger.logError(TAG, "doWork: done deleting")
        }
        TimberLogger.logError(TAG, "doWork: SYNC DONE")
    }

    companion object {
        const val EXTRA_PROJECT_ID: String = "extra_project_id"
        private val TAG = "SyncZipService"
        val tag get() = TAG

        /**
         * Builds one pair per local item, then one pair per server work that no local item claims.
         * For example, local server_ids [5, -1] and server ids [5, 7] give (L5, S5), (L-1, null)
         * and (null, S7).
         */
        fun getUnitedWorksList(
            worksLocal: List<ProjectDbItem>,
            worksFromServer: List<WorksData>?
        ): ArrayList<Pair<ProjectDbItem?, WorksData?>> {
            TimberLogger.logError(TAG, "getUnitedWorksList: local=${worksLocal.size}, server=${worksFromServer?.size ?: 0}")
            // Despite the name, this collects the server_id of every local item. It is used to
            // drop server works already paired with a local one.
            val notFoundOnServer = arrayListOf<Long?>().apply {
                worksLocal.forEach {
                    this += it.server_id
                }
            }
            val noDuplicateWorksFromServer = worksFromServer?.filter { it.id !in notFoundOnServer }
            return arrayListOf<Pair<ProjectDbItem?, WorksData?>>().apply {
                worksLocal.forEach {
                    val serverWork = worksFromServer?.find { w -> w.id == it.server_id }
                    if (serverWork == null && (it.server_id ?: 0L) > 0L) {
                        TimberLogger.logInfo(
                            TAG,
                            "getUnitedWorksList: LOCAL HAS server_id BUT NO SERVER MATCH: file_name=${it.file_name}, server_id=${it.server_id}, type=${it.type}"
                        )
                    }
                    add(Pair(it, serverWork))
                }
                noDuplicateWorksFromServer?.forEach {
                    add(Pair(null, it))
                }
            }
        }

        /**
         * Returns 0 after the whole body is written. It returns -1 for a null or empty url or for
         * any exception.
         */
        fun downloadToFile(file: File, url: String?): Int? {
            if (url.isNullOrEmpty()) {
                TimberLogger.logWarning(TAG, "downloadToFile: url is empty")
                return -1
            }

            return try {
                val conn: HttpsURLConnection =
                    URL(url).openConnection() as HttpsURLConnection
                // A custom SSL socket factory is applied only when the holder has a context.
                // Otherwise the connection keeps its default factory.
                SslContextHolder.sslContext?.apply {
                    conn.setSSLSocketFactory(socketFactory)
                }
                conn.setDoInput(true)
                conn.connect()
                val `is`: InputStream = conn.getInputStream()
                if (!file.exists()) file.createNewFile()
                // fileLength is read but not used for the copy. The loop below copies until the
                // stream ends.
                val fileLength: Long = conn.contentLengthLong

                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    val buffer = ByteArray(4096)
                    var readCount: Int
                    // Copies in 4096-byte blocks until read returns -1 at end of stream. A read of
                    // 0 would also stop the loop.
                    while ((`is`.read(buffer).also { readCount = it }) > 0) {
                        fos.write(buffer, 0, readCount)
                    }
                } finally {
                    // Both streams are closed even if a write throws; the exception then reaches
                    // the outer catch.
                    fos?.close()
                    `is`.close()
                }
                0
            } catch (e: Exception) {
                e.printStackTrace()
                TimberLogger.logWarning(TAG, "download problem: ${e.message} ${file.name}")
                TimberLogger.logWarning(TAG, "download problem: $url")
                // Deletes a partly written file, so a failed download leaves no file behind.
                if (file.exists()) file.delete()
                -1
            }
        }
    }
}
