/*
 * Sends an analytics event for an achievements tap, then opens the achievements screen for the
 * fragment's userId.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.profile.achievements.AchievementsActivity

class OpenAchievementsAction(private val fragment: ProfileFragment) {

    operator fun invoke() {
        try {
            // A userId of 0 is logged as the own-achievements event, and any other value as
            // another user's.
            if (fragment.userId == 0L) {
                fragment.analyticsHelper.sendOneParamEvent("achievements_events", "event_id", "achievements_own_tapped")
            } else {
                fragment.analyticsHelper.sendOneParamEvent("achievements_events", "event_id", "achievements_users_tapped")
            }
            AchievementsActivity.startActivity(
                fragment.requireActivity(),
                fragment.userId
            )
        } catch (e: IllegalStateException) {
            // ignored when the fragment is not attached to an activity
        }
    }
}
