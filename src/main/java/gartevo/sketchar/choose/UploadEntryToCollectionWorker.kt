/*
 * Runs the entry upload as a WorkManager job that needs a connected network, and reports its
 * progress, success and failure. scheduleCollectionUpload packs a growth-plan code and an origin
 * into the input data and enqueues one request. Later, doWork hands this worker to
 * UploadEntryToCollectionWork on the IO dispatcher. updateProgress and showErrorNotification share
 * the injected analytics tracker and one UploadNotifier. On completion, updateProgress reads the
 * input data back to choose which analytics events to send, then clears the stored pending artwork
 * and sends a local sync broadcast.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl

import com.orhanobut.hawk.Hawk

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Class, which allows to schedule uploading of entry to collection
 */
class UploadEntryToCollectionWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object
    {
        const val EV_upload_flow_success = "upload_flow_success"
        const val EV_upload_flow_hide_notification = "upload_flow_hide_notification"
        const val EV_upload_flow_retry = "upload_flow_retry"
        const val EV_upload_flow_error = "upload_flow_error"

        const val TAG = "UploadEntryWorker"

        val tag: String
            get() = TAG

        /**
         * Schedules collection upload work
         */
        fun scheduleCollectionUpload(context: Context, growthplanCode: Int, origin: String?) {
            TimberLogger.logDebug(TAG, "checkTrial start")
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val data = Data.Builder()
            // A code of -1 is the value updateProgress treats as absent. For example, the retry
            // receiver's call with -1 and origin "retry" records only the plain success event on
            // completion.
            data.putInt("extra_growthplan_code", growthplanCode)
            data.putString("extra_origin", origin)
            val builder = OneTimeWorkRequest.Builder(UploadEntryToCollectionWorker::class.java).run {
                setConstraints(workConstraints)
                setInputData(data.build())
                addTag("upload work to collection")
                build()
            }
            WorkManagerImpl.getInstance(context).enqueue(listOf(builder))
        }

    }

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var videoThumbnailHelper: ThumbnailGenerator

    init
    {
        // The @Inject fields are filled here during construction, so they are set before doWork or
        // either helper method can use them.
        BaseApplication.appComponent.inject(this)
    }

    val uploadNotification = UploadNotifier()

    /**
     * Method, which will trigger all necessary work to upload entry on collection!
     */
    override suspend fun doWork(): Result {
        return try {
            TimberLogger.logDebug(TAG, "start")
            withContext(Dispatchers.IO) {
                // Any exception thrown by this call, including one from inside the IO context,
                // lands in the catch below.
                UploadEntryToCollectionWork(this@UploadEntryToCollectionWorker)()
            }
            Result.success()
        } catch (e: Exception) {
            TimberLogger.logError(TAG, "doWork: UPLOAD ERROR: " + e.message)
            // Every exception becomes Result.retry, so WorkManager runs the request again later
            // under the same network constraint instead of marking it failed.
            Result.retry()
        }
    }

    /**
     * Tracks the upload error and shows the error notification
     */
    fun showErrorNotification(context: Context) {
        analyticsHelper.trackSimpleEvent(EV_upload_flow_error)
        uploadNotification.notifyError(context, retry = true)
    }

    /**
     * Updates the upload notification; a progress of 101 marks the finished upload
     */
    fun updateProgress(context: Context, progress: Double, uploaded: Int, total: Int) {
        // The notification text is skipped when both counts are 0. Otherwise the first %@ in the
        // string resource takes the uploaded count and the next one takes the total, so 3 and 7
        // put 3 in the first slot and 7 in the second.
        if (uploaded != 0 || total != 0) {
            val text = context.getString(R.string.uploading_artworks_uploading_count)
                .replaceFirst("%@", uploaded.toString())
                .replaceFirst("%@", total.toString())
            uploadNotification.updateProgress(context, progress.toInt(), text)
        }
        if (progress == 101.0) {
            val growthplanCode = inputData.getInt("extra_growthplan_code", -1)
            val origin = inputData.getString("extra_origin")
            analyticsHelper.trackSimpleEvent(EV_upload_flow_success)
            // A real growth-plan code adds unit-step parameters to publishing_completed. Without
            // one, that event is recorded only when the origin is "sharing".
            if (growthplanCode != -1) {
                analyticsHelper.trackEventArgs(
                    "drawing_sharing_events",
                    "sharing_events_id",
                    "publishing_completed",
                    *AnalyticsTracker.buildUnitStepParams(growthplanCode)
                )
            } else if (origin == "sharing") {
                analyticsHelper.trackEventArgs("drawing_sharing_events", "sharing_events_id", "publishing_completed")
            }
            uploadNotification.notifySuccess(context)
            Hawk.delete(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)
            val intent = Intent("sync_update")
            // The stored id defaults to -1L when absent. Any other value tags the sync_update
            // broadcast as "collection"; otherwise it is tagged "portfolio".
            val collectionId: Long? = Hawk.get(NewArtworkActivity.EXTRA_COLLECTION_ID, -1L)
            if (collectionId != -1L) {
                intent.putExtra("extra_type", "collection")
            } else {
                intent.putExtra("extra_type", "portfolio")
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

}
