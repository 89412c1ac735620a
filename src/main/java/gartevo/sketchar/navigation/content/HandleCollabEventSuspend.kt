/*
 * Maps each CollabEvent to one NavAction and passes it to the suspend navigation callback. The
 * event is then re-emitted on the view model's eventFlow, so collectors get it only after
 * onNavigationEvent has returned. Events without their own branch fall back to Gallery.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.contestentry.swipe.ListSwipeProvider
import gartevo.sketchar.navigation.NavAction

internal suspend fun handleCollabEventSuspend(
    event: CollabEvent,
    viewModel: CollabTabViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit
) {
    // BannerTapped checks authorisation here, choosing Gallery when authorised and Share
    // otherwise, and the same check is made again below before emitting.
    val action = when (event) {
        is CollabEvent.CreateRoomEvent ->
            NavAction.JoinMultiplayer(userId = event.userId(), roomId = event.roomId())

        is CollabEvent.JoinCollabEvent ->
            NavAction.JoinCollab(roomCode = event.roomCode())

        is CollabEvent.BannerTapped ->
            if (AuthorisationHelper.instance.isAuthorised()) NavAction.Gallery else NavAction.Share

        is CollabEvent.HideCollabsCreate ->
            NavAction.Back

        is CollabEvent.ContestEntryEvent ->
            NavAction.ContestEntry(
                entryId = event.entryId(),
                swipeProvider = ListSwipeProvider.fromIds(event.entryIds(), event.entryId()),
            )

        is CollabEvent.RoomSkipped ->
            NavAction.GenerateTimelapse(userId = event.userId(), roomId = event.roomId())

        is CollabEvent.CreateRoomScreen ->
            NavAction.Logout

        is CollabEvent.Refresh ->
            NavAction.Gallery

        is CollabEvent.DraftsEvent ->
            NavAction.Drafts

        is CollabEvent.CollabEventRefresh ->
            NavAction.Paywall(projectId = 50)

        is CollabEvent.CollabEventOpen ->
            NavAction.Collab2(projectId = event.projectId())

        is CollabEvent.HideRooms -> {
            val projectId = event.projectId()
            // Both lookups run for the project, but only the loadProject result decides the
            // branch: a null thumbnail path leads to Gallery even if getProjectPath returned a
            // path.
            val imagePath = viewModel.loadProject(projectId = projectId)
            val resPath = viewModel.getProjectPath(projectId = projectId)
            if (imagePath != null) {
                NavAction.CreateCollabFromProject(persistedImagePath = resPath, thumbnailImagePath = imagePath)
            } else NavAction.Gallery
        }

        is CollabEvent.CollabEventOpenEntry ->
            NavAction.ContestSelected(id = event.id())

        else -> NavAction.Gallery
    }
    onNavigationEvent(action)

    // A BannerTapped from an unauthorised user navigates to Share but is not emitted; any other
    // event, and BannerTapped when authorised, is emitted.
    if (event !is CollabEvent.BannerTapped || AuthorisationHelper.instance.isAuthorised()) {
        viewModel.eventFlow.emit(event)
    }
}
