package gartevo.sketchar.onecollab

import android.content.Intent
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.base.response.contests.ContestData

/**
 * Untagged launch from template_url (a null url is passed as ""); starts the drawing itself.
 */
suspend fun CollabActivity.joinCollabFallbackIntent(data: ContestData, collabId: Long) =
    ChallengeNavigation.launchWeeklyChallenge(this, data.template_url.orEmpty(), collabId)
