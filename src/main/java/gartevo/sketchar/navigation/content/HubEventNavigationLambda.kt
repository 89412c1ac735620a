/*
 * Maps a hub screen event to exactly one navigation action and hands that action to the navigation
 * callback. Only after that callback returns does it forward the same event to the hub view model.
 * Events without a screen of their own fall back to Gallery. Two events also change the caller's
 * state before navigating. One records the ORIGINAL style and launches the image-only photo
 * picker. The other records the LESSON style and raises the source-sheet flag.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.navigation.EditorMode
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.PictureStyle

internal suspend fun HubEventNavigationLambda(
    event: HubEvent,
    viewModel: HubViewModel,
    showSourceSheet: MutableState<Boolean>,
    onNavigationEvent: suspend (NavAction) -> Unit,
    pickPhoto: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    pendingStyle: MutableState<PictureStyle>,
) {
    val action = when (event) {
        is HubEvent.OnSketchClick -> NavAction.Sketch(event.id)
        HubEvent.OnCreateSketch -> NavAction.Search
        HubEvent.OnStartDrawing -> NavAction.Paywall(27)
        HubEvent.OnHelpClick -> NavAction.Drafts
        HubEvent.OnVRShowAll, HubEvent.OnViewVRClick -> NavAction.VRProjects
        // Uses the contest id of the first entry in the leaders flow's current value; with no
        // leaders, the id passed is -1.
        HubEvent.OnQuickClick -> NavAction.Contest(viewModel.leadersFlow.value.firstOrNull()?.contestId ?: -1)
        HubEvent.OnProfileClick -> NavAction.Dashboard
        // The streak badge: Invite opens the streak screen.
        HubEvent.OnMenuClick -> NavAction.Invite
        HubEvent.OnTutorialClick -> NavAction.Camera2
        HubEvent.OnEmptyState -> NavAction.Friends

        is HubEvent.OnJoinMultiplayerClick -> NavAction.JoinMultiplayer(event.id, event.size)

        HubEvent.OnBackClick -> {
            // opens the photo picker directly
            pendingStyle.value = PictureStyle.ORIGINAL
            // The launch only starts the picker request, so the chosen image arrives later through
            // the launcher's result callback and not here; this branch still returns Gallery.
            pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            NavAction.Gallery
        }

        HubEvent.OnDismiss -> NavAction.CreateDrawing(mode = EditorMode.PIXEL)
        HubEvent.OnDragStart -> NavAction.CreateDrawing(mode = EditorMode.ZEN)
        is HubEvent.OnGenerateTimelapse -> NavAction.GenerateTimelapse(
            roomId = event.roomId,
            projectSize = event.size
        )

        is HubEvent.OnStoryClick -> NavAction.Story(event.story)
        HubEvent.OnNewProject -> NavAction.CreateDrawing(mode = EditorMode.AR)

        HubEvent.OnRefresh -> NavAction.CreateDrawing( mode = EditorMode.AR_WALL)

        HubEvent.OnLogin -> NavAction.Gallery
        HubEvent.OnLogout -> NavAction.Gallery
        HubEvent.OnPullToRefresh -> {
            pendingStyle.value = PictureStyle.LESSON
            showSourceSheet.value = true
            NavAction.Gallery
        }

        HubEvent.OnSettingsClick -> NavAction.Settings()
        HubEvent.OnTermsAccepted -> NavAction.Gallery
        HubEvent.OnSyncIssueResolvedPro -> NavAction.Gallery
        HubEvent.OnTermsRejected -> NavAction.Gallery
        // The events the view model handles on its own navigate nowhere.
        else -> NavAction.Gallery
    }

    // The callback suspends, so a slow navigation also delays the moment the view model sees the
    // event.
    onNavigationEvent(action)

    // pass the event on to the view model
    viewModel.sendEvent(event)
}
