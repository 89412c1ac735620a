/*
 * Builds the join-collab intent through the tagged weekly-challenge launch, passing the contest's
 * template URL and collab id.
 */
package gartevo.sketchar.navigation

import android.content.Intent
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.response.contests.ContestData

suspend fun joinCollabTemplateIntent(activity: BaseBaseActivity, data: ContestData, collabId: Long): Intent? {
    return ChallengeNavigation.launchWeeklyChallengeTagged(activity, data.template_url, collabId)
}
