package gartevo.sketchar.onecollab

import android.content.Intent
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.base.response.contests.ContestData

/**
 * Tagged (pixel) launch from template_url (a null url is passed as ""); starts the drawing itself.
 */
suspend fun CollabActivity.joinCollabTemplateIntent(data: ContestData, collabId: Long) =
    ChallengeNavigation.launchWeeklyChallengeTagged(this, data.template_url.orEmpty(), collabId)
