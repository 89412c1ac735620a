/*
 * Saves artwork uploads passed in by intent, starts them, and offers to resume them.
 * processUploadIntent stores the artwork list and collection id in Hawk. It then either starts a
 * collection upload through retryUpload or, when a contest id is present, starts a contest upload
 * for the first artwork only. Because the list stays in Hawk, checkFailedUploadsWithActivity can
 * later find it and let the user retry it through a broadcast or discard it. On each path that
 * starts a worker, an alert is shown as it starts.
 */
package gartevo.sketchar.navigation.helpers

import android.content.Context
import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.orhanobut.hawk.Hawk

import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.TryUploadBroadcastReceiver
import gartevo.sketchar.choose.UploadEntryToCollectionWorker
import gartevo.sketchar.choose.UploadEntryToContestWorker
import gartevo.sketchar.navigation.ContentResolver
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavigationEvent

class UploadHelper(private val context: Context, private val contentResolver: ContentResolver) {
    /**
     * A stored artwork list is treated as a failed upload. The retry button broadcasts to
     * TryUploadBroadcastReceiver with is_retry set; the other button deletes both stored keys, so
     * this check finds nothing next time.
     */
    fun checkFailedUploadsWithActivity(activity: HubActivityV2) {
        if (Hawk.contains(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)) {
            activity.alert(
                activity.getString(R.string.uploading_artworks_failure_title),
                activity.getString(R.string.uploading_artworks_failure_subtitle),
                activity.getString(R.string.uploading_artworks_retry_title),
                { dialog, _ ->
                    val retry: Intent = Intent(activity, TryUploadBroadcastReceiver::class.java)
                    retry.putExtra("is_retry", true)
                    activity.sendBroadcast(retry)
                },
                { dialog, _ ->
                    Hawk.delete(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)
                    Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
                }
            )
        }
    }

    fun processUploadIntent(intent: Intent, activity: HubActivityV2) {
        val artworksToUpload =
            intent.getParcelableArrayListExtra<NewArtworkActivity.ArtworkInfo>(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)
        if (artworksToUpload != null) {
            Hawk.put<ArrayList<NewArtworkActivity.ArtworkInfo>?>(
                NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD,
                artworksToUpload
            )
            // A missing collection id is stored as -1.
            Hawk.put<Long?>(
                NewArtworkActivity.EXTRA_COLLECTION_ID,
                intent.getLongExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, -1)
            )
            val growthPlanCodeExtra = intent.getIntExtra("extra_growthplan_code", -1)
            val origin = intent.getStringExtra("extra_origin")
            val contestId = intent.getLongExtra(NewArtworkActivity.EXTRA_CONTEST_ID, -1)

            // An intent without a contest id means a collection upload.
            if (contestId == -1L) {
                retryUpload(growthPlanCodeExtra, origin, activity)
            } else {
                // Only the first artwork is sent to the contest. An empty list or a null artwork
                // id starts nothing and shows no alert.
                if (artworksToUpload.size > 0) {
                    val artworkId = artworksToUpload[0].artworkId
                    if (artworkId != null) {
                        val artworkId = artworkId.toLong()
                        activity.alert(
                            R.string.uploading_artworks_uploading_title,
                            R.string.uploading_artworks_loading_popup,
                            R.string.uploading_artworks_nftpopup_button
                        ) { dialog, _ ->
                            activity.lifecycleScope.launch {
                                contentResolver.handleNavigationEvent(NavigationEvent.OpenContest(contestId))
                            }
                        }
                        val artworkType = artworksToUpload[0].artworkType
                        // If the type is null, the alert is still shown but no worker starts.
                        if (artworkType != null) {
                            val artworkType = artworkType.toInt()

                            UploadEntryToContestWorker.start(
                                context,
                                artworkId,
                                artworkType,
                                contestId,
                                growthPlanCodeExtra,
                                origin
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The alert is shown before the worker starts; the code and origin are passed unchanged to
     * UploadEntryToCollectionWorker.
     */
    fun retryUpload(code: Int, from: String?, activity: HubActivityV2) {
        activity.alert(
            R.string.uploading_artworks_uploading_title,
            R.string.uploading_artworks_loading_popup,
            R.string.uploading_artworks_nftpopup_button
        )
        UploadEntryToCollectionWorker.start(activity, code, from)
    }
}
