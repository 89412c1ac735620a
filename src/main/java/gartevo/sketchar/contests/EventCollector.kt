/*
 * Acts as the view model's own subscriber to its event flow, turning each intent event into a call
 * on the view model, its starsHelper, or a direct change to the UI state. Events meant only for
 * the screen, such as DoneMessage, ErrorMessage or ShowStarsPaywall, fall into the empty else
 * branch. handleEvent does not suspend, so the loaders and toggleLike start their own coroutines
 * and the collector goes straight on to the next event.
 */
package gartevo.sketchar.contests

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.contests.data.ContestEntryEvent

internal class EventCollector(
    private val model: ContestEntryViewModel
) : FlowCollector<ContestEntryEvent> {

    override suspend fun emit(value: ContestEntryEvent) {
        handleEvent(value)
    }

    private fun handleEvent(event: ContestEntryEvent) {
        when (event) {
            is ContestEntryEvent.LoadContestEntry -> {
                model.loadContestEntry(event.contestEntryId)
            }
            is ContestEntryEvent.LoadCollabResult -> {
                model.loadCollabResult(event.collabresId)
            }
            is ContestEntryEvent.ToggleLike -> {
                model.toggleLike()
            }
            is ContestEntryEvent.ToggleVideoMode -> {
                model.toggleVideoMode()
            }
            is ContestEntryEvent.ChangePlaybackSpeed -> {
                model.changePlaybackSpeed()
            }
            is ContestEntryEvent.StarDestinationUpdated -> {
                model.starsHelper.updateStarData(event.x, event.y)
            }
            is ContestEntryEvent.StarSpendClick -> {
                // Passes a StarSpendCallback, which sets isLoading and emits ShowStarsPaywall when
                // starsHelper invokes it.
                model.starsHelper.startFlyingStars(StarSpendCallback(model))
            }
            is ContestEntryEvent.StarAnimationEnded -> {
                // The author's username and id are read from the state at the moment the event
                // arrives, so the stars go to the author of the content currently loaded.
                model.starsHelper.onStarAnimationToSpendEnded(
                    event.stars,
                    model.uiState.value.authorUsername,
                    model.uiState.value.authorId
                )
            }
            is ContestEntryEvent.ShowLikesList -> {
                model._uiState.update { it.copy(showLikesBottomSheet = true) }
            }
            is ContestEntryEvent.HideLikesList -> {
                model._uiState.update { it.copy(showLikesBottomSheet = false) }
            }
            is ContestEntryEvent.LoadMoreLikes -> {
                model.loadMoreLikes()
            }
            is ContestEntryEvent.ReportContent -> {
                model.handleReportContent(event.reason)
            }
            else -> {}
        }
    }
}
