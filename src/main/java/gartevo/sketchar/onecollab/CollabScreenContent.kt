/*
 * Hosts the OneCollab navigation graph, keyed by the given collab id, and sends each navigation
 * event it emits to the activity's handleNavAction.
 */
package gartevo.sketchar.onecollab

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.content.OneCollabNav

@Composable
fun CollabScreenContent(
    destination: Long,
    activity: CollabActivity
) = OneCollabNav(
    onNavigationEvent = { activity.handleNavAction(it) },
    navigationKey = Destination.OneCollab(destination)
)
