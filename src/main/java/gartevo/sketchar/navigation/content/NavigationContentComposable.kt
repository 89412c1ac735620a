/*
 * Composable lambda that shows LearnScaffold and passes it the suspending navigation callback
 * unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.NavAction

class NavigationContentComposable(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LearnScaffold(onNavigationEvent)
    }
}
