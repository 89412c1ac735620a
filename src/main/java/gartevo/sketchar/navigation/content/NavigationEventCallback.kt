/*
 * Plain callback that, when invoked, sends a paywall navigation action with argument 45 through
 * the given scope's emitNavigationEvent.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

internal class NavigationEventCallback(private val scope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit) : () -> Unit {
    override fun invoke() {
        scope.emitNavigationEvent(onNavigationEvent, (NavAction.Paywall(45)));
    }
}
