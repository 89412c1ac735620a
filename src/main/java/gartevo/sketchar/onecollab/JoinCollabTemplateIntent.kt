package gartevo.sketchar.onecollab

import android.content.Intent
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.base.response.contests.ContestData

/**
 * Tagged launch from template_url; always returns an intent.
 */
suspend fun CollabActivity.joinCollabTemplateIntent(data: ContestData, collabId: Long): Intent =
    ChallengeNavigation.launchWeeklyChallengeTagged(this, data.template_url, collabId)
