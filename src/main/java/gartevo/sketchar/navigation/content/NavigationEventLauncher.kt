package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

// () -> Unit that launches NavigationEventEffect in scope.
// Constructor fields: scope (CoroutineScope), onNavigationEvent callback.
private class NavigationEventLauncher(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Starts a new coroutine on each call. The Job is not kept, so it can only be cancelled
        // through scope.
        scope.launch { NavigationEventEffect(onNavigationEvent) }
    }
}
