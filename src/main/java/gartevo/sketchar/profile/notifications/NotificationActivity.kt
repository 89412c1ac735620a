/*
 * Shows the notifications inbox in its own activity. setContent hosts NotificationsScreen, and the
 * screen's callback hands each NavAction to onNavigationEvent, which either starts another
 * activity or closes this one.
 */
package gartevo.sketchar.profile.notifications

import android.os.Bundle
import androidx.activity.compose.setContent
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.content.NotificationsScreen
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.settings.SettingsActivity

/** Hosts the notifications inbox screen outside the hub. */
class NotificationActivity : Hilt_NotificationActivity() {

    @JvmField
    var sketchARApi: SketchARApi? = null

    @JvmField
    var sketchARApiKotlin: SketchARApiKotlin? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is hidden, so only the compose content is drawn.
        supportActionBar?.hide()
        setContent {
            NotificationsScreen { action -> onNavigationEvent(action) }
        }
    }

    private fun onNavigationEvent(action: NavAction) {
        when (action) {
            // Back and Dismiss both finish the activity, which returns to whatever started it.
            NavAction.Back, NavAction.Dismiss -> finish()
            is NavAction.ContestEntry -> action.entryId?.let {
                // The let runs only for a non-null entryId, so an entry action without an id opens
                // nothing.
                ContestEntryComposeActivity.start(this, it, action.swipeProvider)
            }
            is NavAction.Contest -> OneContestActivity.start(this, action.contestId)
            is NavAction.User2 -> ProfileActivity.startWithUserName(this, action.userId)
            is NavAction.Settings -> SettingsActivity.launch(this, action.startPage)
            // other actions have no target outside the hub
            else -> {}
        }
    }
}
