package gartevo.sketchar.onecollab

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.content.NavigationContent

/**
 * Wraps the collab id as Destination.OneCollab and routes every nav action to the activity.
 */
@Composable
fun CollabScreenContent(
    destination: Long,
    activity: CollabActivity
) = NavigationContent(
    destination = Destination.OneCollab(destination),
    handler = { activity.handleNavAction(it) }
)
