/*
 * Holds one immutable snapshot of everything the result view shows. Every field has a default, so
 * the no-argument constructor gives the starting state and later states come from `copy`.
 */
package gartevo.sketchar.brushresult.data

import android.net.Uri

data class BrushResultUiState(
    val videoResultUri: Uri? = null,
    val imageResultUri: Uri? = null,
    val mediaType: String = "",
    val mediaId: Long = 0L,
    val videoMediaId: Long = 0L,
    val projectId: Long = 0L,
    val filename: String = "",
    val isTimelapseResult: Boolean = false,
    val isEnoughToPublish: Boolean = false,
    val challengeId: Long = 0L,
    val sketchId: Long = 0L,
    val schoolLessonId: Long = 0L,
    val isZen: Boolean = false,
    val contestIdToShare: String = "",
    val isCollab: Boolean = false,
    val videoRatio: Float = 1f,
    val pictureRatio: Float = 1f,
    val isVideoPlaying: Boolean = true,
    val showLoading: Boolean = false,
    val currentPublishType: PublishType = PublishType.RESTRICT,
    val currentContestName: String? = null,
    val makePhotoState: MakePhotoState = MakePhotoState.DONE,
    val isTeacherMode: Boolean = false,
    val isResultTeacherPhoto: Boolean = false,
    val areIdeasLoaded: Boolean = false,
    val isAdWatched: Boolean = false,
    val isPublishEnabled: Boolean = false,
)
