package gartevo.sketchar.navigation.content

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.collab.getProjectZipPath
import gartevo.sketchar.collab.loadProject
import gartevo.sketchar.contestentry.swipe.ListSwipeProvider
import gartevo.sketchar.navigation.NavAction

/**
 * The collab tab's events: the ones that leave the tab are sent as navigation first, then every
 * event goes to the view model, which keeps the tab's state (lists, dialogs, analytics).
 */
internal suspend fun handleCollabEvent(
    event: CollabEvent,
    viewModel: CollabTabViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit
) {
    val action: NavAction? = when (event) {
        is CollabEvent.OnJoinMultiplayerClick -> NavAction.JoinMultiplayer(event.id, event.size)
        is CollabEvent.OnGenerateTimelapse -> NavAction.GenerateTimelapse(event.roomId, event.size)
        CollabEvent.CreateRoomScreen -> NavAction.Friends
        // the create dialog's "Photo as reference": sign-in, the photo picker, then the new collab's screen
        CollabEvent.HideCollabs -> NavAction.Share
        is CollabEvent.CollabEventOpen -> NavAction.Collab2(event.id)
        is CollabEvent.CollabIdSelected -> NavAction.Collab2(event.id)
        is CollabEvent.OnOpenContestClicked -> NavAction.Contest(event.contest.id)
        is CollabEvent.CollabSiblingsOpen -> NavAction.ContestEntry(
            event.id,
            swipeProvider = ListSwipeProvider.fromIds(event.siblings, event.id)
        )
        CollabEvent.Close -> NavAction.Dashboard
        // a project of the "Based on a project" sheet: the new collab's screen with its picture and archive
        is CollabEvent.ProjectSelected -> viewModel.loadProject(event.projectId)?.let { image ->
            viewModel.getProjectZipPath(event.projectId)?.let { NavAction.CreateCollabFromProject(image, it) }
        }
        else -> null
    }
    action?.let { onNavigationEvent(it) }
    viewModel.eventFlow.emit(event)
}
