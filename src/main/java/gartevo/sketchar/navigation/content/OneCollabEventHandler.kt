/*
 * Collects CollabAction values and turns each one into a navigation event, a change to
 * caller-owned state, or an Android call such as sharing, copying to the clipboard or fetching
 * remote config. The view model is read when an action arrives, so each branch sees its current
 * tab, state and result. The two MutableState fields belong to the caller. Branches that need an
 * Activity return without doing anything when the context is not one.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem.ContestKind
import gartevo.sketchar.contestentry.swipe.DataListSwipeProvider
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.pictureedit.ViewPhotoActivity.shareFile
import gartevo.sketchar.pictureedit.ViewPhotoActivity.shareText
import gartevo.sketchar.services.AppUpdateHelper

class OneCollabEventHandler(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val deleteEntryId: MutableState<Long>,
    private val showDeleteCollabConfirm: MutableState<Boolean>,
    private val viewModel: CollabViewModel,
    private val context: Context,
) : FlowCollector<CollabAction> {
    override suspend fun emit(action: CollabAction) {
        when (action) {
            is CollabAction.Back -> this.onNavigationEvent(NavAction.Back)
            is CollabAction.Refresh -> this.onNavigationEvent(NavAction.Dismiss)
            is CollabAction.ShowEntry -> this.deleteEntryId.value = action.id
            is CollabAction.ShowCollab -> {
                // Only the Result tab marks the entry with type collabresult; other tabs pass
                // null, and ofOrNull may give no swipe provider.
                val selectedTab = this.viewModel.selectedTab.value
                val resultType =
                    if (selectedTab == CollabViewModel.CollabTab.Result) "collabresult" else null
                val swipeProvider =
                    DataListSwipeProvider.ofOrNull(this.viewModel.selectedSource(), action.id, resultType)
                val naventry = NavAction.ContestEntry(
                    entryId = action.id,
                    type = resultType,
                    swipeProvider = swipeProvider
                )
                this.onNavigationEvent(naventry)
            }
            is CollabAction.Submit -> {
                val contestStatus = this.viewModel.state.value

                // && binds before ||, so this reads as an ended challenge or an approved access
                // level. endDate is multiplied by 1000 so it can be compared with milliseconds.
                // Example: an unapproved challenge whose end has passed goes to JoinCollab, while
                // an unapproved contest falls through to the paywall.
                if (contestStatus.type == ContestKind.CHALLENGE && contestStatus.endDate * 1000L <= System.currentTimeMillis() || contestStatus.accessLevelApproved) {
                    // Every branch returns, so an approved action of another kind does nothing
                    // instead of opening the paywall.
                    when (contestStatus.type) {
                        ContestKind.CONTEST ->
                        {
                            this.onNavigationEvent(NavAction.PublishToContest(this.viewModel.contestId))
                                return

                        }
                        ContestKind.CHALLENGE,
                        ContestKind.COLLAB ->
                        {
                            this.onNavigationEvent(NavAction.JoinCollab(this.viewModel.contestId))
                            return

                        }

                        else -> return
                    }
                }
                this.onNavigationEvent(NavAction.Paywall(13))
            }
            is CollabAction.Share -> {
                showDeleteCollabConfirm.value = true
            }
            is CollabAction.ShowError ->  {
                // Replaces the [link] placeholder in the message with the current link and shares
                // the result as text.
                val activity = context as? Activity ?: return
                shareText(activity, action.message.replace("[link]",viewModel.state.value.link) )
            }
            is CollabAction.Report -> {
                val activity = context as? Activity ?: return
                val link = viewModel.state.value.link
                // Without a clipboard manager the copy is skipped, but the toast still shows; the
                // link serves as both the clip label and its text.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = ClipData.newPlainText(link, link )
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(activity, activity.getString(R.string.collab_copy_link_copied), Toast.LENGTH_SHORT).show()
            }

            is CollabAction.Edit ->{
                // Only a liked state causes the compose root to refresh.
                if (viewModel.state.value.isLiked)
                    context.refreshComposeRoot()
            }

            is CollabAction.LikeToggled -> {
                // Refreshes only when the toggle turned the like on; unliking does nothing here.
                if (action.isliked)
                    context.refreshComposeRoot()
            }
            is CollabAction.Delete ->
                this.onNavigationEvent(NavAction.Paywall(36))
            is CollabAction.ProfileClicked ->
                this.onNavigationEvent(NavAction.User2(action.username))
            is CollabAction.Retry -> {
                // Because emit suspends here, no further action is taken for 200 ms, and only then
                // does the paywall open.
                delay(200)
                this@OneCollabEventHandler.onNavigationEvent(NavAction.Paywall(26))
            }

            CollabAction.Load -> {
                val activity = context as? Activity ?: return
                val helper = AppUpdateHelper(activity)
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
                // A fetch made within an hour of the last one may be answered from cache.
                settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
                remoteConfig.setConfigSettingsAsync(settingsBuilder.build())
                // Passing the activity ties the listener to its lifecycle, and the helper receives
                // the task once it completes, whether or not it succeeded.
                remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task -> AppUpdateHelper.onRemoteConfigFetched(activity, helper, task) }
            }
            is CollabAction.Dismiss ->
                this.onNavigationEvent(NavAction.EditCollab(this.viewModel.contestId))
            is CollabAction.Open -> {
                val activity = context as? Activity ?: return
                // Shares the view model's prepared copy of the current result bitmap as a file.
                val bmp: Bitmap =  this@OneCollabEventHandler.viewModel.collabResult.value

                shareFile(activity,  this@OneCollabEventHandler.viewModel.prepareBitmap(bmp))
            }
            // The other actions are the view model's own.
            else -> Unit


        }

    }
}
