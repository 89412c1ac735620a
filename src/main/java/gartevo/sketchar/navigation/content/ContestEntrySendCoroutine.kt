/*
 * Coroutine body that forwards one fixed navigation event to the suspending handler when launched;
 * the scope argument goes unused.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

private class ContestEntrySendCoroutine(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val event: NavAction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onNavigationEvent(event)
    }
}
