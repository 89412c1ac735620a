/*
 * Turns a plain, non-suspending timestamp callback into a navigation event. Each call wraps the
 * epoch milliseconds in a Contest action and launches the suspending handler in the given scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

private class NavigationTimeCallback(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : (Long) -> Unit {
    override fun invoke(epochMillis: Long) {
        launchNavigationEvent(scope, onNavigationEvent, NavAction.Contest(epochMillis))
    }
}
