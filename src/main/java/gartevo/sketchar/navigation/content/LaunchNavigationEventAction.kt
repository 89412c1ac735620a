package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

/**
 * Back action of the course page: sends NavAction.Back in the given scope and returns without
 * waiting for it.
 */
internal class LaunchNavigationEventAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            onNavigationEvent(NavAction.Back)
        }
    }
}
