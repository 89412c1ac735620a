/*
 * Composable function object that shows the projects content for a fixed projects destination and
 * navigation callback, so the pair can be passed where a composable lambda is expected.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

class NavigationContentLambda(
    private val navKey: Destination.Projects,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ProjectsContent(
            navKey = navKey,
            onNavigationEvent = onNavigationEvent
        )
    }

}
