/*
 * Passes one fixed NavAction to the navigation callback when run with a coroutine scope, and the
 * scope itself goes unused.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

internal class ProfileNavigateCollector(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val event: NavAction
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onNavigationEvent.invoke(event)
    }
}
