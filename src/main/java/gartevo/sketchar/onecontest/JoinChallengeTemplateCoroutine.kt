/*
 * Same as the untagged launch but through launchWeeklyChallengeTagged: template URL, or an empty
 * string when null, plus collabId.
 */
package gartevo.sketchar.onecontest

import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.base.response.contests.ContestData

internal suspend fun JoinChallengeTemplateCoroutine(
    activity: OneContestActivity,
    data: ContestData,
    collabId: Long
) = ChallengeNavigation.launchWeeklyChallengeTagged(
    activity,
    data.template_url.orEmpty(),
    collabId
)
