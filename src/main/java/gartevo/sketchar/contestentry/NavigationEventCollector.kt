package gartevo.sketchar.contestentry

import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecollab.CollabActivity
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.purchase.PaywallActivity

internal class NavigationEventCollector(private val activity: ContestEntryComposeActivity) {
    suspend operator fun invoke(action: NavAction) {
        // Any action not listed below is ignored. An ErrorDialog with no message shows the generic
        // error string.
        when (action) {
            is NavAction.ErrorDialog -> activity.alertError(action.message ?: R.string.error)
            is NavAction.Contest -> CollabActivity.startActivityOrContest(activity, action.contestId, activity.sketchARApiKotlinBase)
            // the contest's name on the entry (ContestEntryActions.onOpenCollab) sends Collab2
            is NavAction.Collab2 -> CollabActivity.startActivityOrContest(activity, action.collabId, activity.sketchARApiKotlinBase)
            is NavAction.User2 -> ProfileActivity.startWithUserName(activity, action.userId)
            is NavAction.Paywall -> PaywallActivity.start(activity, action.from)
            // Dismiss and Back (the back arrow, a confirmed block) close this screen itself instead
            // of opening another one.
            NavAction.Dismiss, NavAction.Back -> activity.finish()
            else -> Unit
        }
    }
}
