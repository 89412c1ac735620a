/*
 * Collects the one-contest view model's event flow for as long as the calling coroutine runs. A
 * sign-in event navigates to the sign-in destination, an error-toast event goes to
 * launchRetakePhotoEvent, and a download error shows a long toast before the same call.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecontest.OneContestViewModel

private suspend fun OneContestEventsEffect(viewModel: OneContestViewModel, onNavigationEvent: suspend (NavAction) -> Unit,
                                           deleteEntryId: MutableState<Long>, context: Context) {
    // collect suspends until it is cancelled and handles events one at a time, so a slow handler
    // delays the next event.
    viewModel.eventFlow.collect { event ->
        when (event) {
            is OneContestUiEvent.StartSignIn -> {
                onNavigationEvent(NavAction.Start(DestinationSignIn))
            }
            is OneContestUiEvent.ShowErrorToast -> launchRetakePhotoEvent(deleteEntryId, event.entry, viewModel)
            is OneContestUiEvent.DataDownloadError -> {
                context.toastLong(context.getString(R.string.project_download_error))
                launchRetakePhotoEvent(deleteEntryId, event.entry, viewModel)
            }
        }
    }
}
