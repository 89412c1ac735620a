/*
 * Loads a collab result by id and maps it into the contest entry UI state. It sets isLoading
 * first, fetches through sketchARApi, and copies the author, counts and URLs into state with
 * fallback defaults. It then starts loading likes and calls fetchCollabResult. Null response data
 * or any exception leads to a CriticalErrorMessage event.
 */
package gartevo.sketchar.contestentry

import kotlinx.coroutines.flow.update
import gartevo.sketchar.R

internal suspend fun loadCollabResultCoroutine(model: ContestEntryViewModel, collabresId: Long) {
    model._uiState.update { current ->
        current.copy(
            isLoading = true,
        )
    }
    try {
        val response = model.sketchARApi.getCollab(collabresId)
        // With no data, the elvis branch emits the error. Otherwise state is filled with defaults
        // for missing fields. isAuthorPro is true when accessLevel is 1 or more, and a missing
        // level counts as 0. isVideoMode is true only for a non-blank video_url, while videoUrl
        // itself is set to null. contestEntryId takes collabresId.
        response.data?.let { collab ->
            model._uiState.update { current ->
                current.copy(
                    isCollabResult = true,
                    contestEntryId = collabresId,
                    contestId = collab.contest_id ?: 0,
                    authorId = collab.author?.id ?: 0,
                    authorUsername = collab.author?.username ?: "",
                    authorName = collab.author?.name ?: "",
                    authorImageUrl = collab.author?.picture,
                    isVerified = collab.author?.verified ?: false,
                    isAuthorPro = (collab.author?.accessLevel ?: 0) >= 1,
                    coauthorUsernames = collab.authors ?: emptyList(),
                    contestName = collab.contest_name,
                    isWinner = false,
                    mediaType = "BRPicture",
                    imageUrl = collab.image_url,
                    videoUrl = null,
                    isVideoMode = collab.video_url != null && collab.video_url.isNotBlank(),
                    viewsCount = collab.views ?: 0,
                    likesCount = collab.likes ?: 0,
                    isLiked = collab.is_liked,
                    shareUrl = collab.share_url,
                    contract = null,
                    marketUrl = null,
                    priceSet = null,
                    isLoading = false
                )
            }
            // Likes are loaded by the collab's own id, not collabresId, and are skipped when that
            // id is null.
            collab.id?.let { model.likesSource.loadByCollabResult(it.toLong()) }
            model.fetchCollabResult(collab.author?.id, collabresId)
        } ?: model.emitEvent(ContestEntryEvent.CriticalErrorMessage(R.string.error))
    } catch (ex: Exception) {
        // Any failure from getCollab or the state mapping ends here with the same generic error
        // message.
        model.emitEvent(ContestEntryEvent.CriticalErrorMessage(R.string.error))
    }
}
