/*
 * Turns each NavAction into a step taken from CollabActivity: opening another screen, showing an
 * error dialog, finishing, joining the collab, or requiring login before publishing to a contest.
 * Any other action matches the empty else branch and does nothing.
 */
package gartevo.sketchar.onecollab

import gartevo.sketchar.R
import gartevo.sketchar.collab.add.AddCollabActivity
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.purchase.PaywallActivity

/**
 * This is a suspend function, so the onNavigationEvent lambda that calls it in CollabScreenContent
 * runs in a coroutine. A null error message falls back to the generic error string.
 */
suspend fun CollabActivity.handleNavAction(action: NavAction) = when (action) {
    is NavAction.Paywall -> PaywallActivity.start(this, action.from)
    is NavAction.ErrorDialog -> alertError(action.message ?: R.string.error)
    is NavAction.User2 -> ProfileActivity.startWithUserName(this, action.userId)
    is NavAction.ContestEntry -> {
        // A null entryId starts nothing. The type "collabresult" opens the result screen and
        // passes the id as a competition id, while any other type opens the id as a contest entry.
        action.entryId?.let {
            if (action.type == "collabresult") ContestEntryComposeActivity.startCollabResult(
                this,
                competitionId = it,
                swipeProvider = action.swipeProvider
            )
            else ContestEntryComposeActivity.start(this, contestEntryId = it, swipeProvider = action.swipeProvider)
        }
    }
    is NavAction.Collab2 -> CollabActivity.start(this, collabId = action.collabId)
    is NavAction.Dismiss -> finish()
    is NavAction.EditCollab -> AddCollabActivity.start(
        this,
        collabId = action.collabId
    )
    is NavAction.JoinCollab -> joinCollab(action.collabId)
    is NavAction.PublishToContest -> authorisationHelper?.requireLogin(
        "contest",
        OpenChooseArtworkAction(
            activity = this,
            event = action
        ),
        -1
    )
    else -> {}
}
