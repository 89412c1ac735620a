/*
 * Loads one contest entry into the UI state in a viewModelScope coroutine. It marks the state as
 * loading, fetches the entry, and when no data comes back it emits a critical-error event chosen
 * by the error type and stops. Otherwise it caches the response, fetches the contest name
 * separately if it is blank, and copies the fields into the state with loading cleared. It then
 * loads likes and records a view; any exception ends with the generic error event.
 */
package gartevo.sketchar.contestentry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.server.ErrorType

fun ContestEntryViewModel.loadContestEntry(contestEntryId: Long) {
        viewModelScope.launch {
            // The id and loading flag are set before the request; the previous value returned by
            // getAndUpdate is not used.
            _uiState.getAndUpdate { it.copy(contestEntryId = contestEntryId, isLoading = true) }
            try {
                val response = sketchARApi.getContestEntry(contestEntryId)
                val data = response.data

                // Null data counts as failure: NOT_FOUND gives the deleted-work message,
                // NO_INTERNET the no-internet alert, and any other error the generic one.
                if (data == null) {
                    when (response.error) {
                        ErrorType.NOT_FOUND -> emitEvent(
                            ContestEntryEvent.CriticalErrorMessage(R.string.deleted_work_message)
                        )

                        ErrorType.NO_INTERNET -> emitEvent(
                            ContestEntryEvent.CriticalErrorMessage(R.string.alert_message_no_internet)
                        )

                        else -> emitEvent(ContestEntryEvent.CriticalErrorMessage(R.string.error))
                    }
                    // Leaving here skips caching, the state fill, likes loading and view
                    // recording.
                    return@launch
                }

                // The response is saved before the contest-name lookup, so it stays cached even if
                // that second call throws.
                databaseHelper.saveContestEntry(response)

                var contestName = data.contest_name
                val contestId = data.contest_id
                // Example: contest_id 7 with contest_name "  " triggers getContest(7), and null
                // data there leaves contestName null; with a null contest_id the name is kept as
                // it is.
                if (contestId != null && (contestName == null || contestName.isBlank()))
                    contestName = sketchARApi.getContest(contestId)?.data?.name

                _uiState.getAndUpdate {
                    // Missing fields become 0, "" or false; isAuthorPro treats a null accessLevel
                    // as 0. Media fields come only from the first item, and an empty list gives
                    // type "" and null URLs.
                    it.copy(
                        contestEntryId = contestEntryId,
                        contestId = contestId ?: 0,
                        authorId = data.author?.id ?: 0,
                        authorImageUrl = data.author?.picture,
                        authorName = data.author?.name ?: "",
                        authorUsername = data.author?.username ?: "",
                        isAuthorPro = (data.author?.accessLevel ?: 0) >= 1,
                        isVerified = data.author?.verified ?: false,
                        isWinner = data.winner ?: false,
                        mediaType = data.media?.getOrNull(0)?.type ?: "",
                        imageUrl = data.media?.getOrNull(0)?.imageUrl,
                        videoUrl = data.media?.getOrNull(0)?.url,
                        isVideoMode = data.media?.firstOrNull()?.type == "Video",
                        viewsCount = data.views_count ?: 0,
                        likesCount = data.likes_count ?: 0,
                        isLiked = data.is_liked ?: false,
                        contestName = contestName,
                        shareUrl = data.share_link,
                        contract = data.contract,
                        marketUrl = data.market_url,
                        priceSet = data.price_set_str,
                        isLoading = false,
                    )
                }

                likesSource.loadByContestEntry(contestEntryId)

                // The author id, entry id and first media id may each be null here.
                recordView(
                    data.author?.id,
                    data.id,
                    data.media_ids?.firstOrNull()
                )
            } catch (e: Exception) {
                // Failures while loading end with the generic critical-error message
                emitEvent(ContestEntryEvent.CriticalErrorMessage(R.string.error))
            }
        }
    }
