/*
 * Starts the weekly challenge for collabId with the contest's template URL, or an empty string
 * when it is null.
 */
package gartevo.sketchar.onecontest

import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.base.response.contests.ContestData

internal suspend fun JoinChallengeIntentCoroutine(
    activity: OneContestActivity,
    data: ContestData,
    collabId: Long
) = ChallengeNavigation.launchWeeklyChallenge(
    activity,
    data.template_url.orEmpty(),
    collabId
)
