/*
 * Collects profile UI events from a flow and turns each one into an effect on the hosting
 * activity. Each value is cast to ProfileUiEvent, and when an activity is present a when branch
 * does one of these: starts an activity, emits a NavAction through the coroutine scope, shows an
 * alert, starts a sync, or passes an action object to requestProfileAuthorisation. Two pieces of
 * caller state are shared. setsDirty[0] is set before the album screen opens and is given to the
 * album-creation action. The waiting state is switched on and off by progress, placeholder and
 * file-sync events. Events not listed fall through without effect.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.contestentry.swipe.DataListSwipeProvider
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.achievements.AchievementsActivity
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.shared.ui.extension.SmileEffects

internal class ProfileEventCollector<T>(private val activity: BaseBaseActivity?, private val viewModel: ProfileViewModel, private val setsDirty: BooleanArray,
                                       private val syncHelper: SyncHelper, private val coroutineScope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit, private val waiting: MutableState<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value1: T) {
        // The cast is unchecked against T, so the collected flow must only carry ProfileUiEvent
        // values; any other value throws here.
        val it = value1 as ProfileUiEvent
                // With no activity, every event, including the waiting-state ones, is dropped.
                if (activity != null) {
                    when (it) {
                        is ProfileUiEvent.Save -> {
                            AccountActivity.start(activity, "profile", code = Activity.RESULT_OK)
                        }

                        is ProfileUiEvent.Cancel -> requestProfileAuthorisation(activity, ProfileOpenAction(coroutineScope, viewModel))
                        is ProfileUiEvent.LoadItem -> {
                            AchievementsActivity.startActivity(activity, it.id)
                        }

                        is ProfileUiEvent.Reset -> {
                            requestProfileAuthorisation(activity, CreateAlbumLaunchAction(viewModel, setsDirty, activity))
                        }

                        is ProfileUiEvent.Confirm -> {
                            requestProfileAuthorisation(activity, ProfileCreateArtworkAction(viewModel, coroutineScope, onNavigationEvent))
                        }

                        is ProfileUiEvent.Delete -> {
                            requestProfileAuthorisation(activity, NavigateOnClick(coroutineScope, onNavigationEvent))
                        }

                        is ProfileUiEvent.RemoveItem -> {
                            val id = it.id
                            val swipeDataSource = viewModel.publicSource
                            // The swipe provider comes from the profile's public source and the
                            // tapped id, and goes into the ContestEntry action together with that
                            // id.
                            val items = DataListSwipeProvider.ofOrNull(swipeDataSource, it.id, null)

                            coroutineScope.emitNavigationEvent(onNavigationEvent, NavAction.ContestEntry(id, swipeProvider = items))
                        }

                        is ProfileUiEvent.BlockUser -> {
                            // The dirty flag is raised before the album activity is launched, in
                            // the same array the Reset branch hands to CreateAlbumLaunchAction.
                            setsDirty[0] = true
                            AlbumActivity.launch(activity, it.id)
                        }

                        is ProfileUiEvent.Paste -> {
                            // Paste, PreviousPage and NextPage each start a different sync kind
                            // (media, zip, all), each with its own callback built from the scope
                            // and view model.
                            BaseApplication.syncMedia(activity, ProfileEventAction(coroutineScope, viewModel))
                        }

                        is ProfileUiEvent.PreviousPage -> {
                            BaseApplication.syncZip(activity, ZipSyncProfileCloser(coroutineScope, viewModel))
                        }

                        is ProfileUiEvent.NextPage -> {
                            BaseApplication.syncAll(activity, FullSyncProfileCloser(coroutineScope, viewModel))
                        }

                        is ProfileUiEvent.Logout -> activity.authorisationHelper?.logout()
                        is ProfileUiEvent.SaveDraft -> {
                            coroutineScope.emitNavigationEvent(onNavigationEvent, NavAction.Settings())
                        }

                        is ProfileUiEvent.ShareLink -> {
                            // Both analytics events are recorded before the share sheet opens, so
                            // they count taps even if sharing is abandoned.
                            viewModel.analyticsHelper.trackSimpleEvent("user_profile_share_tapped")
                            viewModel.analyticsHelper.trackSimpleEvent("share_authorized_user_profile")
                            ShareUtils.shareText(activity, it.url)
                        }

                        is ProfileUiEvent.Redo -> {
                            requestProfileAuthorisation(activity, ProfileEditClickAction(viewModel, coroutineScope, onNavigationEvent))
                        }

                        is ProfileUiEvent.OpenProfile -> {
                            // The delete confirmation gets a listener built from the event itself,
                            // the scope, the view model and 0.
                            activity.alert(R.string.contest_entry_delete_confirmation_title, R.string.contest_entry_delete_confirmation_message,
                                    R.string.viewphoto_delete, DialogClickListener(it, coroutineScope, viewModel, 0))
                        }

                        is ProfileUiEvent.ShowProgress -> {
                            waiting.value = true
                        }

                        is ProfileUiEvent.Placeholder -> {
                            waiting.value = false
                        }

                        is ProfileUiEvent.FileSyncStatus -> {
                            // Already synced files leave the waiting state untouched. Otherwise
                            // waiting goes on and the sync task receives the activity and the same
                            // waiting state.
                            if (!SyncHelper.isSyncedFile(it.syncStatus, it.filename)) {
                                waiting.value = true
                                syncHelper.syncOneMedia(it.id, WaitingDismissTask(activity, waiting))
                            }
                        }

                        is ProfileUiEvent.Dismiss -> {
                            coroutineScope.emitNavigationEvent(onNavigationEvent, NavAction.Dismiss)
                        }

                        is ProfileUiEvent.CopyShareLink -> {
                            val shareLink = viewModel.displayedUser.value.share_link
                            val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                            // The share link serves as both the clip label and its text, and the
                            // toast shows even if no clipboard service was returned.
                            manager?.setPrimaryClip(ClipData.newPlainText(shareLink, shareLink))
                            Toast.makeText(activity, activity.getString(R.string.collab_copy_link_copied), Toast.LENGTH_SHORT).show()
                        }

                        is ProfileUiEvent.RequestBlockUser -> {
                            // The block-user DialogClickListener is attached to the positive button of the
                            // block confirmation.
                            activity.alert(R.string.user_block_confirmation_title, R.string.user_block_confirmation_message,
                                    R.string.cameracpp_message_yes, DialogClickListener(viewModel, coroutineScope, onNavigationEvent))
                        }

                        is ProfileUiEvent.ExportFile -> {
                            ShareUtils.shareFile(activity, it.file)
                        }

                        is ProfileUiEvent.ToggleLike -> {
                            // Without a content view, emit returns early, no effect runs, and
                            // collection goes on with the next value.
                            val rootView: View = activity.findViewById<View>(android.R.id.content) ?: return
                            // The effect is launched on the main looper whatever thread this
                            // collector runs on.
                            SmileEffects.launchSecondWave(rootView, Looper.getMainLooper())
                        }

                        is ProfileUiEvent.FormulaInput -> {
                            // The event's tex string is shown as an error alert.
                            activity.alertError(it.tex)
                        }

                        is ProfileUiEvent.Pause -> {
                            // Pause, Continue and ReportContent also pass through
                            // requestProfileAuthorisation, each with its own action object.
                            requestProfileAuthorisation(activity, NavigationEventCallback(coroutineScope, onNavigationEvent))
                        }

                        is ProfileUiEvent.Continue -> {
                            requestProfileAuthorisation(activity, NavigationClickLambda(coroutineScope, onNavigationEvent))
                        }

                        is ProfileUiEvent.ReportContent -> {
                            requestProfileAuthorisation(activity, ProfileSubmitAction(coroutineScope, viewModel))
                        }
                        // The profile's other events are handled by its view model.
                        else -> {}
                    }
                }
            }
}
