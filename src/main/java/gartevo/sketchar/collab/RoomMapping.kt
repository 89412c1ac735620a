/*
 * Turns a feed contest into a OneContestState, filling the fields the contest lacks with empty or
 * zero defaults.
 */
package gartevo.sketchar.collab

import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecontest.OneContestState

fun FeedItem.Contest.toOneContestRoom() = OneContestState(
    id = id,
    type = type,
    accessLvl = if (isForPro) 1 else 0,
    accessLevelApproved = false,
    title = name,
    subtitle = "",
    userId = -1L,
    username = "",
    templateImage = imageUrl,
    backgroundImage = imageUrl,
    link = "",
    startDate = 0L,
    endDate = endDate ?: 0L,
    is_liked = false,
    likesCount = 0,
    color = Color(color ?: 0),
    isOwner = false,
    isAuthorPro = false,
)
