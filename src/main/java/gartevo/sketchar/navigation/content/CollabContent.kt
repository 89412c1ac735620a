/*
 * CollabContent pushes the requested tab into the view model, renders CollabTabPage, and sends
 * every page event through handleCollabEvent. That function turns each event into a
 * NavigationEvent inside a coroutine, passes it to the caller's navigation callback, and then
 * forwards the original event to the view model's eventFlow. Events with no navigation of their
 * own become Idle.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.collab.CollabTab
import gartevo.sketchar.collab.CollabTabEvent
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.collab.ui.CollabTabPage
import gartevo.sketchar.contestentry.swipe.StaticListSwipeProvider
import gartevo.sketchar.navigation.NavigationEvent

@Composable
fun CollabContent(
    tab: CollabTab = CollabTab.FEATURED,
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    model: CollabTabViewModel = hiltViewModel()
) {
    // This scope is tied to the composition, so handlers still running are cancelled when
    // CollabContent leaves it.
    val scope = rememberCoroutineScope()

    // Keyed on tab, so the emit runs again only when the tab argument changes, not on every
    // recomposition.
    LaunchedEffect(tab) {
        model.selectedTab.emit(tab)
    }

    CollabTabPage(
        model = model,
        onEvent = { handleCollabEvent(scope, model, onNavigationEvent, it) }
    )
}

internal fun handleCollabEvent(
    scope: CoroutineScope,
    model: CollabTabViewModel,
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    event: CollabTabEvent
) {
    scope.launch {
        val navigationEvent = when (event) {
            is CollabTabEvent.OnOpenEntryClicked -> NavigationEvent.OpenContestEntry(
                entryId = event.id,
                swipeProvider = StaticListSwipeProvider.forEntry(event.siblings, event.id)
            )

            is CollabTabEvent.OnProfileClick -> NavigationEvent.OpenProfile
            CollabTabEvent.OnPhotoAsRefSelected -> NavigationEvent.CreateCollab
            CollabTabEvent.OnProClicked -> NavigationEvent.OpenPaywall(canBuyTokens = 50)
            is CollabTabEvent.OnProjectChosen -> model.getProjectZipPath(event.projectId)?.let {
                NavigationEvent.CreateCollabFromProject(
                    thumbFilePath = model.getProjectThumbPath(event.projectId),
                    previewZip = it
                )
            } ?: NavigationEvent.Idle

            is CollabTabEvent.OnOpenCollabClicked -> NavigationEvent.OpenCollab(
                collaborationId = event.id
            )

            is CollabTabEvent.OnJoinCollabClicked -> NavigationEvent.JoinCollab(
                collaborationId = event.id
            )

            is CollabTabEvent.OnJoinMultiplayerClick -> NavigationEvent.OnJoinMultiplayerClick(
                roomId = event.id, size = event.size
            )

            // Authorised users get no navigation here; their event reaches the view model below.
            // Unauthorised users are sent to the sign-in flow instead.
            CollabTabEvent.OnCreateCollabClicked -> if (AuthorisationHelper.authorised)
                NavigationEvent.Idle else NavigationEvent.RequireAuthForCreateCollab

            CollabTabEvent.OnOpenCreateRoom -> NavigationEvent.OpenCreateRoom
            is CollabTabEvent.OnGenerateTimelapse -> NavigationEvent.OnGenerateTimelapse(
                roomId = event.roomId, size = event.size
            )

            // A streak click navigates nowhere but is still forwarded to the view model.
            CollabTabEvent.OnStreakClick -> NavigationEvent.Idle

            else -> NavigationEvent.Idle
        }

        // This callback suspends, so the view model only receives the event after navigation
        // handling returns.
        onNavigationEvent(navigationEvent)
        // Create requests from unauthorised users are not forwarded to the view model
        if (event !is CollabTabEvent.OnCreateCollabClicked || AuthorisationHelper.authorised) {
            model.eventFlow.emit(event)
        }
    }
}
