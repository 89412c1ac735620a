package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

/** Dispatches NavAction.Dismiss in the given scope. */
class NavigateBackAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) {
    /**
     * invoke is not suspending, so it hands its scope, the suspend callback and NavAction.Dismiss
     * to launchNavigationEvent instead of calling the callback directly.
     */
    operator fun invoke() {
        launchNavigationEvent(scope, onNavigationEvent, NavAction.Dismiss)
    }
}
