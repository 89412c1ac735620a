/*
 * Suspending job that sends one NavAction.Dismiss through onNavigationEvent and then returns.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction
import kotlinx.coroutines.CoroutineScope

internal class CanvasSizeNavigationCoroutine(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onNavigationEvent(NavAction.Dismiss)
    }
}
