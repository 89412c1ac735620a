/*
 * Renders the contest-entry navigation content for the given destination, and hands each emitted
 * navigation action to a new NavigationEventCollector bound to the activity.
 */
package gartevo.sketchar.contestentry

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.content.EntryNavigationContent

internal class ContestEntryContentLambda(
    private val navKey: Destination.ContestEntry,
    private val activity: ContestEntryComposeActivity,
) {
    @Composable
    operator fun invoke() {
        EntryNavigationContent(navKey) { action ->
            NavigationEventCollector(activity)(action)
        }
    }
}
