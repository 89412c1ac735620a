package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

/** Launches the canvas size navigation in the given scope. */
class LaunchNavigationEvent(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; cancelling the scope before it runs drops the navigation.
        scope.launch { CanvasSizeNavigation(onNavigationEvent).run() }
    }
}
