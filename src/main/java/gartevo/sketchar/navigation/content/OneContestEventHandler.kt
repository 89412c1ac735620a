/*
 * Turns one-contest screen events into navigation actions or direct platform actions. Each event
 * passed to emit is routed by type in handleEvent. Most become a NavAction handed to the
 * suspending callback. ContestOpened instead writes its id into Compose state shared with the
 * caller, and Finish and ShowMessage share content through the context when it is an activity. The
 * view model is read when each event arrives, so the leaders, selected tab, current source,
 * contest id and result all reflect their values at that moment.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.contestentry.swipe.DataListSwipeProvider
import gartevo.sketchar.contestentry.swipe.ListSwipeProvider
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.onecontest.OneContestViewModel.ContestTab
import gartevo.sketchar.pictureedit.ShareUtils

internal class OneContestEventHandler(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val viewModel: OneContestViewModel,
    private val deleteEntryId: MutableState<Long>,
    private val context: Context
) : FlowCollector<OneContestEvent> {

    override suspend fun emit(value: OneContestEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: OneContestEvent) {
        when (event) {
            OneContestEvent.Refresh -> {
                onNavigationEvent(NavAction.Dismiss)
            }

            is OneContestEvent.EntryDeleted -> {
                // Only leaders that carry an artwork id go into the swipe list; the others are
                // skipped. That list and the event's id are then given to the swipe provider
                // factory.
                val ids = viewModel.leadersFlow.value
                    .mapNotNull { it.artworkId }
                onNavigationEvent(
                    NavAction.ContestEntry(
                        event.id,
                        swipeProvider = ListSwipeProvider.fromIds(ids, event.id)
                    )
                )
            }

            is OneContestEvent.ContestOpened -> {
                // Writing to this shared state recomposes any composable that reads it with the
                // new id.
                deleteEntryId.value = event.id
            }

            is OneContestEvent.ContestDeleted -> {
                // The target depends on the tab selected when the event arrives. Latest and
                // MostLiked open the entry with a swipe provider built from the current source,
                // which may be null. Result opens the result screen, and any other tab does
                // nothing.
                when (viewModel.selectedTab.value) {
                    ContestTab.Latest,
                    ContestTab.MostLiked -> {
                        onNavigationEvent(
                            NavAction.ContestEntry(
                                event.id,
                                swipeProvider = DataListSwipeProvider.ofOrNull(
                                    viewModel.currentSource, event.id, null
                                )
                            )
                        )
                    }
                    ContestTab.Result -> {
                        onNavigationEvent(NavAction.CollabResult2(event.id))
                    }
                    else -> {}
                }
            }

            is OneContestEvent.LikeToggled -> {
                onNavigationEvent(
                    NavAction.LikeChanged(event.id, event.isliked)
                )
            }

            is OneContestEvent.UsernameChanged -> {
                onNavigationEvent(NavAction.User2(event.username))
            }

            OneContestEvent.ScrollToTop -> {
                onNavigationEvent(NavAction.Paywall(36))
            }

            // Both events lead to the same join action for this view model's contest.
            OneContestEvent.Retry,
            OneContestEvent.Navigate -> {
                onNavigationEvent(NavAction.JoinCollab(viewModel.contestId))
            }

            OneContestEvent.ShowEditor -> {
                onNavigationEvent(NavAction.Paywall(26))
            }

            OneContestEvent.ClearSelection -> {
                onNavigationEvent(NavAction.PublishToContest(viewModel.contestId))
            }

            OneContestEvent.ShowLoading -> {
                onNavigationEvent(NavAction.Paywall(13))
            }

            OneContestEvent.Finish -> {
                (context as? Activity)?.let { activity ->
                    val bitmap = viewModel.contestResult.value as Bitmap
                    // The bitmap is turned into a file through the view model before it is shared;
                    // a non-activity context skips the whole branch.
                    val file = viewModel.convertBitmapOnIo(bitmap)
                    ShareUtils.shareFile(activity, file)
                }
            }

            is OneContestEvent.ShowMessage -> {
                // Blank or empty messages are dropped, and a non-activity context skips sharing.
                event.message
                    .takeIf { it.isNotBlank() }
                    ?.let { message ->
                        (context as? Activity)?.let { activity ->
                            ShareUtils.shareText(activity, message)
                        }
                    }
            }

            OneContestEvent.OnBackPressed -> {
                onNavigationEvent(NavAction.ErrorDialog())
            }

            else -> {}
        }
    }
}
