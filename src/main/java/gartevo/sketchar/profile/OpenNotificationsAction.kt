/*
 * Starts the notifications activity, using the fragment's host activity as the intent's context.
 */
package gartevo.sketchar.profile

import android.content.Intent
import gartevo.sketchar.profile.notifications.NotificationActivity

class OpenNotificationsAction(private val fragment: ProfileFragment)  {

    operator fun invoke() {
        val intent = Intent(fragment.activity, NotificationActivity::class.java)
        fragment.startActivity(intent)
    }

}
