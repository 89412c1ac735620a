/*
 * Maps collab events from the profile's collabs grid to navigation: an open event starts
 * CollabActivity for that event's id.
 */
package gartevo.sketchar.profile.ui

import android.app.Activity
import android.content.Context
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.onecollab.CollabActivity

class CollabEventHandler(
    private val context: Context
): (CollabEvent) -> Unit {

    override fun invoke(collabEvent: CollabEvent) {
        when (collabEvent) {
            is CollabEvent.CollabEventOpen -> {
                // Starting needs an Activity; if the context isn't one, the event is silently
                // dropped.
                val activity = (context as? Activity)
                activity?.let { CollabActivity.start(it, collabEvent.id) }
            }
            // The profile's collabs tab only opens collabs.
            else -> {}
        }
    }
}
