/*
 * Suspends while the activity's API client fetches an author's contest entries, always passing 0
 * as the second argument.
 */
package gartevo.sketchar.profile.albums

import gartevo.sketchar.base.response.contests.ContestEntryListResponse

internal suspend fun fetchContestEntriesCoroutine(
    activity: ChooseAlbumCoverActivity,
    authorId: Long
): ContestEntryListResponse {
    return activity.sketchARApiKotlinBase.getUsersEntries(authorId, 0)
}
