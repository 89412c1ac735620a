/*
 * Builds the join-collab intent by launching the weekly challenge with the contest's template URL
 * and collab id.
 */
package gartevo.sketchar.navigation

import android.content.Intent
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.response.contests.ContestData

suspend fun joinCollabAssetIntent(activity: BaseBaseActivity, data: ContestData, collabId: Long): Intent? {
    return ChallengeNavigation.launchWeeklyChallenge(activity, data.template_url, collabId)
}
