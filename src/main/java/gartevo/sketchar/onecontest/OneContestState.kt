/*
 * Holds the immutable data for one contest, including a Compose color and owner flags. As a data
 * class, it is changed through copy and compared field by field.
 */
package gartevo.sketchar.onecontest

import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.FeedItem

data class OneContestState(
    val id: Long,
    val type: FeedItem.ContestKind,
    val accessLvl: Int,
    val accessLevelApproved: Boolean,
    val title: String,
    val subtitle: String,
    val userId: Long,
    val username: String,
    val templateImage: String,
    val backgroundImage: String,
    val link: String,
    val startDate: Long,
    val endDate: Long,
    val is_liked: Boolean,
    val likesCount: Int,
    val color: Color,
    val isOwner: Boolean,
    val isAuthorPro: Boolean = false,
)
