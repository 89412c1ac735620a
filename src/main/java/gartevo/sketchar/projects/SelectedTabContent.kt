/*
 * Composable wrapper that shows the projects screen for a tab name, with navigation events routed
 * through a NavigationEventHandler bound to the given activity.
 */
package gartevo.sketchar.projects

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.content.ProjectsNavigation

internal class SelectedTabContent(
    private val selectedTab: String,
    private val activity: ProjectsActivity
) {
    @Composable
    operator fun invoke() {
        ProjectsNavigation.ProjectsScreen(
            navKey = Destination.Projects(selectedTab),
            onNavigationEvent = NavigationEventHandler(activity)
        )
    }
}
