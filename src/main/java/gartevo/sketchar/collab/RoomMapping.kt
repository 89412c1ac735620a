package gartevo.sketchar.collab

import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecontest.OneContestState

/**
 * Fields a Contest lacks get fixed placeholders. A missing endDate becomes 0 and a missing color
 * becomes Color(0).
 */
fun FeedItem.Contest.toOneContestRoom() = OneContestState(
    id = id,
    type = type,
    isForPro = if (isForPro) 1 else 0,
    isFree = false,
    name = name,
    createdAtShort = "",
    isEnded = -1L,
    ratio = "",
    imageUrl = imageUrl,
    thumbUrl = imageUrl,
    createdAtMillis = "",
    startDateMillis = 0L,
    endDateMillis = endDate ?: 0L,
    isSynced = false,
    syncedStatus = 0,
    color = Color(color ?: 0),
    isRealtime = false,
    startTime = false,
)
