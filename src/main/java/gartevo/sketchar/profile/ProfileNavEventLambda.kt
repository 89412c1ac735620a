/*
 * Turns navigation actions from the profile screen into activity launches. The ProfileActivity
 * passed in serves both as the context for each launch and as the activity that Dismiss finishes.
 * ProfileScreenContent creates one of these per activity and hands it to the navigation content,
 * which calls it with each NavAction.
 */
package gartevo.sketchar.profile

import android.content.Intent
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.notifications.NotificationActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.settings.SettingsActivity

internal class ProfileNavEventLambda(private val activity: ProfileActivity) : suspend (NavAction) -> Unit {
  override suspend operator fun invoke(action: NavAction) {
    when (action) {
      // Dismiss closes the profile screen itself rather than starting anything.
      NavAction.Dismiss -> activity.finish()
      is NavAction.ContestEntry -> action.entryId?.toLong()?.let {
        ContestEntryComposeActivity.start(activity, it, action.swipeProvider)
      }
      is NavAction.Paywall -> PaywallActivity.start(activity, action.from)
      // These two actions carry no data, so a bare explicit intent with no extras is enough.
      NavAction.Notifications -> activity.startActivity(Intent(activity, NotificationActivity::class.java))
      NavAction.Messages -> activity.startActivity(Intent(activity, EditProfileActivity::class.java))
      is NavAction.Settings -> SettingsActivity.launch(activity, action.startPage)
      is NavAction.ChooseArtwork -> ChooseArtworkActivity.start(
        activity,
        action.collectionId,
        action.contestId,
        action.isNftOn
      )
      // other navigation actions are not handled on the profile screen
      else -> {}
    }
  }
}
