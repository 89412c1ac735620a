/*
 * Holds one collaboration entry as an immutable value: its identity and kind, access level and
 * approval, author, images, link, start and end times, and like state.
 */
package gartevo.sketchar.onecollab

import gartevo.sketchar.base.FeedItem.ContestKind

/**
 * projectFileUrl, backgroundImageUrl, isOwned and isAuthorPro have defaults, so callers may omit
 * them.
 */
data class CollabState(
    val id: Long,
    val type: ContestKind,
    val accessLvl: Int,
    val accessLevelApproved: Boolean,
    val title: String,
    val subtitle: String,
    val userId: Long,
    val username: String,
    val templateImage: String,
    val projectFileUrl: String = "",
    val backgroundImageUrl: String = "",
    val link: String,
    val startDate: Long,
    val endDate: Long,

    val isLiked: Boolean,
    val likesCount: Int,
    val isOwned: Boolean = false,
    val isAuthorPro: Boolean = false
)
