/*
 * Carries out the worker's contest-entry job. It reads the artwork id, contest id and type from
 * the worker's input data, then branches on the type. Projects go straight to uploadToContest. A
 * user's own project is published first and its media id submitted. A public entry is moved to the
 * contest. Phone-gallery files are uploaded, the first media is registered, a contest entry is
 * added and saved, and a refresh is broadcast. Failures end in updateStatus with a numeric code,
 * successes in trackPublishing, and file-upload progress reaches the notification through
 * postProgress.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.query.ContestEntryData

class UploadEntryCoroutine(
    private val worker: UploadEntryToContestWorker,
    private val uploadNotification: UploadNotifier
) {
    suspend fun run() {
        TimberLogger.logError(UploadEntryToContestWorker.TAG, "doWork: start suspend")
        // The safe cast turns both a missing key and a non-Long value into -1, the sentinel tested
        // below.
        val artworkId = worker.inputData.keyValueMap[UploadEntryToContestWorker.EXTRA_ARTWORK_ID] as? Long ?: -1L
        val contestId = worker.inputData.keyValueMap["contest_id"] as? Long ?: -1L
        // A type that matches none of the branches ends the method with no status update at all.
        val type = worker.inputData.getInt(UploadEntryToContestWorker.EXTRA_TYPE, -1)
        // If either id is still -1, no branch runs and the else below reports status 10.
        if (contestId != -1L && artworkId != -1L) {
             if (type == ChooseArtworkActivity.TYPE_FROM_PROJECTS) {
                return UploadEntryToContestWorker.uploadToContest(worker, artworkId, contestId,uploadNotification,null)
            }
            if (type == ChooseArtworkActivity.TYPE_MY_PROJECT) {
                // The publish call replaces the project id with a media id; a null result means
                // nothing was published.
                val response = ProjectMediaPublisher.publish(worker.applicationContext,artworkId)
                if(response == null){
                    TimberLogger.logWarning(UploadEntryToContestWorker.TAG, "doWork: у проекта $artworkId нечего публиковать")
                    UploadEntryToContestWorker.updateStatus(worker, uploadNotification, 12)
                    return
                }

                // The published media id is submitted instead of artworkId, and the publish
                // response is passed along.
                return UploadEntryToContestWorker.uploadToContest(worker, response.mediaId, contestId,uploadNotification, response)
            }
            if (type == ChooseArtworkActivity.TYPE_PUBLICENTRIES) {
                var contestEntryData = ContestEntryData()
                contestEntryData.contestId = contestId

                // The existing entry is addressed by artworkId as a string, and the request body
                // carries only the target contest id.
                val contestEntryResult = worker.sketchARApiKotlin.moveContestEntry(artworkId.toString(), contestEntryData)
                if (contestEntryResult.error == null) {
                    run {
                        worker.trackPublishing(uploadNotification)
                    }
                } else run {
                        // The API error's name goes with status 6; a null error name passes null.
                        UploadEntryToContestWorker.updateStatus(worker, uploadNotification, 6, contestEntryResult.error?.name)
                    }
                return
            }
            if (type == ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY) {
                val db = DatabaseHelper.getInstance(worker.applicationContext)
                try {
                    // The cast is unchecked for elements, but a null or non-list value throws, and
                    // the catch below reports that as status 9.
                    val selectedCollageImageArtworks = Hawk.get<Any>(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD) as ArrayList<ArtworkInfo>

                    // The failure callback sets this flag during sendToServer, so it is read only
                    // after the call returns.
                    var uploadFailed = false
                    val uploadMedia = PublishProjectMedia.sendToServer(
                        worker.applicationContext,
                        selectedCollageImageArtworks,
                        worker.sketchARApi,
                        worker.sketchARApiKotlin,
                        worker.videoThumbnailHelper,
                        { uploadFailed = true }
                        , { progress, fileNumber, _ ->
                            // The uploader reports (overall percent, one-based file number, file
                            // count) and no status text.
                            postProgress(worker.applicationContext, null, fileNumber, progress.toInt(), uploadNotification)
                        })

                    // A failed file upload leaves index strings in place of the server names.
                    if (uploadFailed) {
                        UploadEntryToContestWorker.updateStatus(worker, uploadNotification, 9)
                        return
                    }
                    // Only the first media of the first upload result is registered. An empty
                    // result list throws into the catch, while a null media list or entry skips
                    // the rest of the branch without a status.
                    val mediaArtwork = uploadMedia[0].media?.get(0)
                    if (mediaArtwork != null) {
                        // Null duration and timestamp become 0 so that MediaData always receives
                        // numbers.
                        val data = MediaData(
                            image_url = mediaArtwork.image_url,
                            duration = mediaArtwork.duration?.toFloat() ?: 0f,
                            url = mediaArtwork.url,
                            type = mediaArtwork.type,
                            updated_timestamp = mediaArtwork.updated_timestamp?.toLong() ?: 0L
                        )
                        val addMediaResult = worker.sketchARApiKotlin.uploadMedia(data)
                        if (null == addMediaResult.error) {
                            // no media id in the answer: nothing to submit
                            var mediaId = addMediaResult.data?.id?.toLong() ?: return
                            val contestEntryData = ContestEntryData()
                            // The contest entry is built from a single media id.
                            val mediaIds = ArrayList<Long>()
                            mediaIds.add(mediaId)
                            contestEntryData.mediaIds = mediaIds
                            contestEntryData.contestId = contestId
                            val contestEntryResult = worker.sketchARApiKotlin.addContestEntry(contestEntryData)
                            if (contestEntryResult.error == null) {
                                TimberLogger.logWarning(UploadEntryToContestWorker.TAG, "doWork:  $artworkId success ")
                                // The entry is stored locally before publishing is tracked and the
                                // list refresh is broadcast.
                                db.saveContestEntry(contestEntryResult)
                                worker.trackPublishing(uploadNotification)
                                //И заставить контестэнтриз резфетчить.
                                val intentR = Intent("refresh_contententries")
                                LocalBroadcastManager.getInstance(worker.applicationContext).sendBroadcast(intentR)
                            } else {
                                TimberLogger.logWarning(UploadEntryToContestWorker.TAG, "doWork: response  $contestEntryResult is null ")
                                UploadEntryToContestWorker.updateStatus(worker, uploadNotification, 8)
                                return
                            }
                        } else {
                            UploadEntryToContestWorker.updateStatus(worker, uploadNotification, 10)
                            return
                        }
                    }
                } catch (exception: Exception) {
                    TimberLogger.logWarning(UploadEntryToContestWorker.TAG, "doWork:  TYPE_FROM_PHONEGALLERY $artworkId exception " + exception.message)

                    UploadEntryToContestWorker.updateStatus(worker, uploadNotification, 9, exception.message)
                    return
                }
            }
        }
        else {
            TimberLogger.logWarning(UploadEntryToContestWorker.TAG, "doWork: $contestId or $artworkId is -1 ")
            UploadEntryToContestWorker.updateStatus(worker, uploadNotification, 10)
            return
        }
    }

    /**
     * Averages the uploader's percent with the share of files done, so the bar keeps moving across
     * several files.
     */
    private fun postProgress(context: Context, status: String?, step: Int, progress: Int, uploadNotification: UploadNotifier) {
        val finalStep = MAX_UPLOAD_STEPS.toFloat()
        var finalProgress = progress.toFloat() //from 0 to 100
        if (step <= finalStep) {
            // The float divisor makes step/finalStep a fraction; for example, step 2 with progress
            // 40 gives (40 + 2/4·100)/2 = 45. A step above 4 leaves the raw progress unchanged.
            finalProgress = (finalProgress + (step / finalStep) * 100f)/2f
        }
        TimberLogger.logError(UploadEntryToContestWorker.TAG, "postProgress:${status} step ${step} finalProgress $finalProgress")

        // A null status is shown as empty text, and the progress is truncated to an Int.
        uploadNotification.updateProgress(context, finalProgress.toInt(), status ?: "")
    }

    /**
     * MAX_UPLOAD_STEPS is the divisor for the step share in postProgress, so only steps up to it
     * are averaged in.
     */
    private companion object {
        /**
         * GUESS: NewArtworkActivity.MAX_UPLOAD_STEPS exists nowhere in the tree; 4 is the step count
         * of the example above (the value of the original is unknown).
         */
        const val MAX_UPLOAD_STEPS = 4
    }
}
