/*
 * Runs contest-entry uploads as WorkManager jobs. start queues a one-time job, gated on network
 * connectivity, with the artwork, contest, growth-plan code and origin as input data. When the job
 * runs, doWork shows a start notification and runs UploadEntryCoroutine on the IO dispatcher with
 * this worker and its notifier. uploadToContest syncs one media item, reads its server id and
 * posts a single-item contest entry. It reports failures through updateStatus, and reports success
 * through trackPublishing and a local broadcast. The injected API, sync and analytics fields are
 * filled in the constructor, so they are set before any of these methods run.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.query.ContestEntryData
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import javax.inject.Inject

class UploadEntryToContestWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    companion object {
        internal val TAG = "UploadEntryWorker"
        internal val EXTRA_ARTWORK_ID = "extra_artwork_id"
        internal val EXTRA_TYPE = "extra_artwork_type"

        fun getExtraTYpe() = EXTRA_TYPE

        fun getExtraArtworkId() = EXTRA_ARTWORK_ID

        fun getTAg() = TAG

        /**
         * Schedules the upload of artwork [artworkId] (of [artworkType]) to contest [contestId], to
         * run once a network connection is available. UploadEntryCoroutine reads these inputs.
         */
        fun start(context: Context, artworkId: Long, artworkType: Int, contestId: Long, growthplanCode: Int, origin: String?) {
            // The job is held back until any network connection is up, and WorkManager then runs
            // doWork once.
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val data = Data.Builder()
                .putLong(EXTRA_ARTWORK_ID, artworkId)
                .putInt(EXTRA_TYPE, artworkType)
                .putLong("contest_id", contestId)
                // -1 is read back in trackPublishing as "no growth plan".
                .putInt("extra_growthplan_code", growthplanCode)
                .putString("extra_origin", origin)
            // Tagging the request with TAG lets other code look up or cancel these jobs by that
            // tag.
            val request = OneTimeWorkRequest.Builder(UploadEntryToContestWorker::class.java)
                .setConstraints(workConstraints)
                .setInputData(data.build())
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }

        /**
         * Every outcome is reported: code 5 for a missing local row, 4 for an unsynced artwork,
         * and 2 with the server's message for a rejected entry, all through updateStatus, while
         * success ends in trackPublishing.
         */
        suspend fun uploadToContest(worker: UploadEntryToContestWorker,
                                    artworkId: Long,
                                    contest: Long,
                                    notifier: UploadNotifier,
                                    publishResult: ProjectMediaPublisher.Created?) {
            val db = DatabaseHelper.getInstance(worker.applicationContext)
            TimberLogger.logDebug("syncOneMedia", "start2 $artworkId")

            // The sync runs before the row is read, so the server id read below is taken after it
            // finishes.
            worker.syncHelper.syncOneMedia(artworkId)

            TimberLogger.logDebug("syncOneMedia", "end2 $artworkId")

            val serverPublishRequest = ContestEntryData()
            val artworkCursor = db.mediaCursor(artworkId)
            // The result of moveToFirst is not checked; the count test below is what guards the
            // read of server_id.
            artworkCursor.moveToFirst()
            if (artworkCursor.count <= 0) {
                //ARTWORK NOT FOUND
                artworkCursor.close()
                TimberLogger.logWarning(TAG, "doWork:  $artworkId not found ")
                updateStatus(worker, notifier, 5)
                return
            }
            // server_id is read as text and converted; text that is not a number makes toLong
            // throw NumberFormatException, which leaves this function.
            val serverid = artworkCursor.getString(artworkCursor.getColumnIndex("server_id")).toLong()
            artworkCursor.close()
            TimberLogger.logDebug("syncOneMedia", "serverid2 $serverid")

            if (serverid == -1L) {
                //ARTWORK NOT SYNCHRONIZED
                TimberLogger.logWarning(TAG, "doWork:  $artworkId not synchronized ")
                updateStatus(worker, notifier, 4)
                return
            }
            // The entry carries exactly one media id, the artwork's server id, alongside the
            // contest id.
            val mediaIds = arrayListOf<Long>()
            mediaIds.add(serverid)
            serverPublishRequest.setMediaIds(mediaIds)
            serverPublishRequest.setContestId(contest)
            val serverResponseContest = worker.sketchARApiKotlin.addContestEntry(serverPublishRequest)

            // A non-null error object alone decides failure; its message, which may itself be
            // null, becomes the error text for status 2.
            if (serverResponseContest.error != null) {
                updateStatus(worker, notifier, 2, serverResponseContest.error?.message)
            } else {
                TimberLogger.logWarning(TAG, "doWork:  $artworkId success ")
                // On success the returned entry is stored locally, and the media described by
                // publishResult is removed through ProjectMediaPublisher.deleteMedia only when one
                // was passed.
                db.saveContestEntry(serverResponseContest)
                publishResult?.let {
                    ProjectMediaPublisher.deleteMedia(worker.applicationContext, it, worker.sketchARApiKotlin)
                }
                worker.trackPublishing(notifier)
                // LocalBroadcastManager delivers this only inside the app process, to receivers
                // registered for the refresh_contententries action.
                val intent = Intent("refresh_contententries")
                LocalBroadcastManager.getInstance(worker.applicationContext).sendBroadcast(intent)
                return
            }
        }

        /**
         * Suspends the caller while SendErrorCoroutine runs on the main dispatcher; when error is
         * omitted it is an empty string, not null.
         */
        internal suspend fun updateStatus(worker: UploadEntryToContestWorker,
                                        notifier: UploadNotifier,
                                        code: Int,
                                        error: String? ="") {
            withContext(Dispatchers.Main) {
                SendErrorCoroutine(
                        null,
                        worker,
                        error,
                        notifier,
                        code).run()
            }
        }

    }

    @Inject lateinit var sketchARApi: SketchARApi
    @Inject lateinit var sketchARApiKotlin: SketchARApiKotlin
    @Inject lateinit var syncHelper: SyncHelper
    @Inject lateinit var videoThumbnailHelper: ThumbnailGenerator
    @Inject lateinit var analyticsHelper: AnalyticsTracker

    init {
        // Injecting in the initializer fills the lateinit fields at construction, before
        // WorkManager can call doWork; reading one unfilled would throw
        // UninitializedPropertyAccessException.
        BaseApplication.appComponent.inject(this)
    }

    override suspend fun doWork(): Result {
        var notifier = UploadNotifier()
        notifier.showStartNotification(applicationContext)

        try {
            // The upload itself runs on the IO dispatcher, while updateStatus switches to Main on
            // its own.
            withContext(Dispatchers.IO) {
                TimberLogger.logDebug(TAG, "doWork: RUNNING UPLOAD")
                UploadEntryCoroutine(this@UploadEntryToContestWorker, notifier).run()
            }
        } catch (e: Exception) {
            // Any exception from the upload is logged, reported with status 11 and turned into
            // Result.failure, which WorkManager does not retry.
            TimberLogger.logError(TAG, "doWork: UPLOAD ERROR: " + e.message)
            Hawk.delete(NewArtworkActivity.getExtraArtworkToUpload())
            Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
            updateStatus(this, notifier, 11, e.message)
            return Result.failure()
        }

        // The success path clears the same two Hawk keys as the failure path, so both keys are
        // gone however the job ends.
        Hawk.delete(NewArtworkActivity.getExtraArtworkToUpload())
        Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
        return Result.success()
    }

    /**
     * Shows the success notification, then logs at most one analytics event chosen from the job's
     * input. Any growth-plan code other than -1 gets the extended event. Otherwise only the origin
     * "sharing" logs the plain event, and any other origin, including null, logs nothing.
     */
    fun trackPublishing(notifier: UploadNotifier) {
        val unit = inputData.getInt("extra_growthplan_code", -1)
        val strOrigin = inputData.getString("extra_origin")
        notifier.notifySuccess(
                applicationContext)
        if (unit != -1) {
            val growthPlanData = arrayListOf<String>()
            growthPlanData.add("sharing_events_id")
            growthPlanData.add("publishing_completed")
            // For code 3 the event gets sharing_events_id, publishing_completed, then whatever
            // strings buildUnitStepParams(3) returns, all spread as varargs.
            growthPlanData.addAll(AnalyticsTracker.buildUnitStepParams(unit))
            analyticsHelper.trackEventArgs("drawing_sharing_events", *growthPlanData.toTypedArray())
        } else if (strOrigin == "sharing") {
            analyticsHelper.trackEventArgs("drawing_sharing_events",
                "sharing_events_id",
                "publishing_completed")
        }
    }
}
