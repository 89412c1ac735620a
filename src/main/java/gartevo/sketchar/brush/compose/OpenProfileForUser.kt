/*
 * Callback that takes a user id and a string and opens the profile screen for that user from an
 * Activity.
 */
package gartevo.sketchar.brush.compose

import android.app.Activity
import android.content.Context
import gartevo.sketchar.profile.ProfileActivity

internal class OpenProfileForUser(
    private val participantsContext: Context,
) : (Long, String) -> Unit {
    /**
     * The safe cast yields null for any context that is not an Activity, so then nothing is
     * started.
     */
    override fun invoke(p1: Long, p2: String) {
        (participantsContext as? Activity)?.let { activity ->
            ProfileActivity.startWithUserId(activity, p1, p2)
        }
    }
}
