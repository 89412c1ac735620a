/*
 * Toggles the like state of the entry held in the view model's UI state. Collab results are
 * updated in the local Room table before the API call and rolled back when the call fails. Contest
 * entries are saved locally only after an error-free API response, and any other outcome emits
 * Refresh. A successful toggle flips the UI state, emits an update event, tracks analytics and
 * emits LikeUpdated.
 */
package gartevo.sketchar.contestentry

import io.americanexpress.busybee.BusyBee
import kotlinx.coroutines.flow.update
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsEvent

internal suspend fun ContestEntryViewModel.toggleLikeCoroutine() {
  try {
    // All later counts, flags and rollback values come from this single snapshot.
    val state = _uiState.value

    // Handle collab result or contest entry like/unlike
    if (state.isCollabResult) {
      if (!state.isLiked) {
        // Like collab result
        BaseApplication.roomSketcharDatabase.collabResultDao()
          .updateLikes(state.contestEntryId, state.likesCount + 1, true)
        // If the like call throws, the row goes back to the old count and unliked, and the
        // exception reaches finally.
        val likeResponse = try {
          sketchARApi.likeCollab(state.contestEntryId)
        } catch (e: Exception) {
          BaseApplication.roomSketcharDatabase.collabResultDao()
            .updateLikes(state.contestEntryId, state.likesCount, false)
          throw e
        }
        // A response without data counts as a failure, and the row is restored to the snapshot
        // values.
        likeResponse.takeIf { it.data != null }
          ?.let { response ->
            BaseApplication.roomSketcharDatabase.collabResultDao().insertOrUpdate(response)
            _uiState.update {
              // state.isLiked is false here, so 4 likes becomes 5 and isLiked becomes true.
              it.copy(
                likesCount = if (state.isLiked) state.likesCount - 1 else state.likesCount + 1,
                isLiked = !state.isLiked
              )
            }
            dataUpdateEventBus.emitEvent(AnalyticsEvent.ContestEntryUpdated(state.contestEntryId))
            analyticsHelper.trackSimpleEvent("contest_work_liked")
            _events.emit(ContestEntryEvent.LikeUpdated)
          }
          ?: BaseApplication.roomSketcharDatabase.collabResultDao()
            .updateLikes(state.contestEntryId, state.likesCount, false)
      } else {
        // Unlike collab result
        BaseApplication.roomSketcharDatabase.collabResultDao()
          .updateLikes(state.contestEntryId, state.likesCount - 1, false)
        // A null data restores the row to the snapshot count with liked set true.
        sketchARApi.unlikeCollabResult(state.contestEntryId).takeIf { it.data != null }
          ?.let { response ->
            BaseApplication.roomSketcharDatabase.collabResultDao().insertOrUpdate(response)
            _uiState.update {
              it.copy(
                likesCount = if (state.isLiked) state.likesCount - 1 else state.likesCount + 1,
                isLiked = !state.isLiked
              )
            }
            dataUpdateEventBus.emitEvent(AnalyticsEvent.ContestEntryUpdated(state.contestEntryId))
            analyticsHelper.trackSimpleEvent("contest_work_unliked")
            _events.emit(ContestEntryEvent.LikeUpdated)
          }
          ?: BaseApplication.roomSketcharDatabase.collabResultDao()
            .updateLikes(state.contestEntryId, state.likesCount, true)
      }
      // Runs after either collab branch, even with no data; an exception skips it and propagates
      // after isLikeInProgress is cleared.
      BusyBee.singleton().completed("like")
    } else {
      // Handle contest entry
      try {
        // The snapshot's isLiked flag picks the request.
        val response = if (!state.isLiked) {
          sketchARApi.likeContestEntry(state.contestEntryId)
        } else {
          sketchARApi.unlikeContestEntry(state.contestEntryId)
        }

        // A liked entry with 5 likes becomes unliked with 4.
        if (response.error == null) {
          databaseHelper.saveContestEntry(response)
          _uiState.update {
            it.copy(
              likesCount = if (state.isLiked) state.likesCount - 1 else state.likesCount + 1,
              isLiked = !state.isLiked
            )
          }
          dataUpdateEventBus.emitEvent(AnalyticsEvent.ContestEntryUpdated(state.contestEntryId))
          // The event name comes from the pre-toggle snapshot.
          analyticsHelper.trackSimpleEvent(if (state.isLiked) "contest_work_unliked" else "contest_work_liked")
          _events.emit(ContestEntryEvent.LikeUpdated)
        } else {
          _events.emit(ContestEntryEvent.Refresh)
        }
        BusyBee.singleton().completed("like")
      } catch (e: Exception) {
        // Errors here are logged rather than rethrown.
        _events.emit(ContestEntryEvent.Refresh)
        TimberLogger.logException("Error during like operation", e)
        BusyBee.singleton().completed("like")
      }
    }
  } finally {
    // Runs on every exit, including exceptions from the collab branch.
    isLikeInProgress = false
  }
}
