/*
 * Stores artworks handed over by an intent in Hawk, starts background upload work and informs the
 * user through alerts shown by the PopupState. handleUploadIntent saves the list and collection
 * id, launches a processing coroutine on the activity's lifecycle scope, and then either schedules
 * a collection upload or, when a contest id is present, starts a contest upload for the first
 * entry. showUploadRetryPopup reads the same Hawk key and offers retry or cancel while a value is
 * stored there.
 */
package gartevo.sketchar.navigation.helpers

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.UploadEntryToCollectionWorker
import gartevo.sketchar.choose.UploadEntryToContestWorker
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavigationEventHandler

class ArtworkUploadHelper(
    private val context: Context,
    internal val contentResolver: NavigationEventHandler,
    private val popupHelper: PopupState
)
{
    fun showUploadRetryPopup(activity: HubActivityV2)
    {
        // The alert appears only while Hawk holds a value under the upload key, which
        // handleUploadIntent writes; left runs RetryUploadAction and right runs
        // ClearArtworkPrefsAction.
        if (Hawk.contains(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD))
        {
            popupHelper.showAlert(
                title = R.string.uploading_artworks_failure_title,
                subtitle = R.string.uploading_artworks_failure_subtitle,
                leftButton = R.string.uploading_artworks_retry_title,
                rightButton = R.string.cancel,
                onLeft = RetryUploadAction(activity),
                onRight = ClearArtworkPrefsAction
            )
        }
    }

    fun handleUploadIntent(intent: Intent, activity: HubActivityV2)
    {
        // A missing extra yields null, so the whole block is skipped and nothing is stored,
        // launched or shown.
        val items= intent.getParcelableArrayListExtra<ArtworkInfo>(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)
        items?.let {
            Hawk.put(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD, it)
            // When the intent has no collection id, -1 is stored.
            Hawk.put(NewArtworkActivity.EXTRA_COLLECTION_ID, intent.getLongExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, -1))

            val growthPlanCode = intent.getIntExtra("extra_growthplan_code", -1)
            val origin = intent.getStringExtra("extra_origin")
            val contestId = intent.getLongExtra(NewArtworkActivity.EXTRA_CONTEST_ID, -1)
            val collectionId = intent.getLongExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, -1)
            // Launched before the branch below, so it runs for both collection and contest
            // uploads; lifecycleScope cancels it if the activity is destroyed.
            activity.lifecycleScope.launch {
                ProcessUploadIntentCoroutine(this@ArtworkUploadHelper, contestId, collectionId)()
            }

            // -1 marks an intent without a contest id: for example, contestId -1 shows the alert,
            // schedules the collection worker and returns before the contest path.
            if (contestId == -1L)
            {
                popupHelper.showAlert(R.string.uploading_artworks_uploading_title, R.string.uploading_artworks_uploading_subtitle, R.string.cameracpp_message_yes)
                UploadEntryToCollectionWorker.scheduleCollectionUpload(activity, growthPlanCode, origin)
                return
            }
            // An empty list or a null artworkId stops here with no alert and no worker, even
            // though the coroutine above has already been launched.
            val firstEntry = it.firstOrNull() ?: return
            val artworkId = firstEntry.artworkId ?: return

            // Only pressing the left button launches ProcessContestCoroutine for this contest.
            popupHelper.showAlert(R.string.uploading_artworks_uploading_title, R.string.uploading_artworks_uploading_subtitle, R.string.cameracpp_message_yes, onLeft = { activity.lifecycleScope.launch { ProcessContestCoroutine(this@ArtworkUploadHelper, contestId)() } })

            // The contest worker starts only when the first entry has a type; the ids are
            // converted to Long and Int for its parameters.
            firstEntry.artworkType?.let { artworkType ->
                UploadEntryToContestWorker.start(context, artworkId.toLong(), artworkType.toInt(), contestId, growthPlanCode, origin)
            }
        }
    }

}
