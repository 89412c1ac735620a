package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

/**
 * Click action that starts NavigationEventForwarder in the given scope and returns without waiting
 * for it to finish.
 */
internal class LaunchNavigationEventAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            NavigationEventForwarder(
                onNavigationEvent = onNavigationEvent,
            )
        }
    }
}
