package gartevo.sketchar.onecollab

import android.content.Intent
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.base.response.contests.ContestData

/**
 * Untagged launch from template_url; the result may be null.
 */
suspend fun CollabActivity.joinCollabFallbackIntent(data: ContestData, collabId: Long): Intent? =
    ChallengeNavigation.launchWeeklyChallenge(this, data.template_url, collabId)
