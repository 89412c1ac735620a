/*
 * Routes each ContestEntryEvent collected into it to the view model. Some cases call a view model
 * method, the star cases go through starsHelper, and the display-toggle cases only rewrite
 * _uiState through update. LoadCollabResult is launched in viewModelScope, so emit returns before
 * that load finishes. The other handled cases run inline in the collecting coroutine, and any
 * unmatched event falls to the empty else and is ignored.
 */
package gartevo.sketchar.contestentry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContestEntryEventCollector(
    private val model: ContestEntryViewModel,
) : FlowCollector<ContestEntryEvent> {

    override suspend fun emit(event: ContestEntryEvent) {
        when (event) {
            is ContestEntryEvent.LoadContestEntry -> {
                model.loadContestEntry(event.contestEntryId)
            }

            is ContestEntryEvent.LoadCollabResult -> {
                // Launching here keeps a slow getCollab call from blocking the collector, so later
                // events are still handled while the collab loads.
                model.viewModelScope.launch {
                    loadCollabResultCoroutine(model, event.collabresId)
                }
            }

            is ContestEntryEvent.ToggleLike -> {
                model.likeEntry()
            }

            is ContestEntryEvent.ToggleVideoMode -> {
                model.toggleFlag()
            }

            is ContestEntryEvent.ChangePlaybackSpeed -> {
                model.advanceStep()
            }

            is ContestEntryEvent.TapOffset -> {
                // The tap position is handed to starsHelper so it has a position for the star
                // animation.
                model.starsHelper.updateStarData(event.x, event.y)
            }

            is ContestEntryEvent.StarSpendClick -> {
                // The lambda emits ShowStarsPaywall; startFlyingStars decides whether and when to
                // call it.
                model.starsHelper.startFlyingStars { model.emitEvent(ContestEntryEvent.ShowStarsPaywall) }
            }

            is ContestEntryEvent.StarAnimationEnded -> {
                // Author username and id are read from uiState when the animation ends, so they
                // reflect the entry loaded at that moment.
                model.starsHelper.onStarAnimationToSpendEnded(
                    event.stars,
                    model.uiState.value.authorUsername,
                    model.uiState.value.authorId,
                )
            }

            is ContestEntryEvent.ShowLikesList -> {
                // update applies the copy atomically, so a concurrent state change is not lost.
                model._uiState.update { current ->
                    current.copy(showLikesBottomSheet = true)
                }
            }

            is ContestEntryEvent.HideLikesList -> {
                model._uiState.update { current ->
                    current.copy(showLikesBottomSheet = false)
                }
            }

            is ContestEntryEvent.LoadMoreLikes -> {
                model.loadMoreLikes()
            }

            is ContestEntryEvent.ReportContent -> {
                model.reportContest(event.reason)
            }

            is ContestEntryEvent.RotateLeft -> {
                // Kotlin's % keeps the sign of the dividend, so repeated left turns give -90,
                // -180, -270 and then -360 % 360, which is zero.
                model._uiState.update { it.copy(rotation = (it.rotation - 90f) % 360f) }
            }

            is ContestEntryEvent.TurnRight -> {
                // Right turns cycle 0, 90, 180, 270, 0; after a left turn to -90, a right turn
                // returns to 0.
                model._uiState.update { it.copy(rotation = (it.rotation + 90f) % 360f) }
            }

            is ContestEntryEvent.FlipVertical -> {
                model._uiState.update { it.copy(flipVertical = !it.flipVertical) }
            }

            is ContestEntryEvent.FlipHorizontal -> {
                model._uiState.update { it.copy(flipHorizontal = !it.flipHorizontal) }
            }

            else -> {}
        }
    }
}
