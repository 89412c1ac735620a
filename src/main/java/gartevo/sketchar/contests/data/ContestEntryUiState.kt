/*
 * Holds, as one immutable value, everything shown about a single contest entry: author and
 * coauthors, media links, view and like counts, sale fields, loading and bottom-sheet flags, and
 * star state.
 */
package gartevo.sketchar.contests.data

import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.base.response.contests.Author

/**
 * Every field has a default, so a bare instance is valid before any data arrives: contestEntryId
 * is -1, other ids are 0, text fields are empty, URLs are null, isVideoMode is true and
 * playbackSpeed is 4. Being a data class, one field is changed by calling copy, which returns a
 * new instance.
 */
data class ContestEntryUiState(
    val isCollabResult: Boolean = false,
    val contestEntryId: Long = -1,
    val contestId: Long = 0,
    val authorId: Long = 0,
    val currentUserId: Long = 0, // Текущий пользователь
    val authorName: String = "",
    val authorUsername: String = "",
    val authorImageUrl: String? = null,
    val isVerified: Boolean = false,
    val coauthorUsernames: List<Author> = ArrayList(), // Соавторы
    val contestName: String? = null,
    val isWinner: Boolean = false,
    val mediaType: String = "",
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val isVideoMode: Boolean = true,
    val playbackSpeed: Int = 4,
    val viewsCount: Int = 0,
    val likesCount: Int = 0,
    val isLiked: Boolean = false,
    val shareUrl: String? = null,
    val contract: String? = null,
    val marketUrl: String? = null,
    val priceSet: String? = null,
    val isLoading: Boolean = false,
    val showLikesBottomSheet: Boolean = false,
    val starState: StarState? = null
)
