/*
 * No-argument callback that launches a coroutine in the given scope on each call and runs a
 * CanvasSizeNavigationCoroutine in it with the navigation handler.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

class LaunchInScopeAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        this.scope.launch { CanvasSizeNavigationCoroutine(this@LaunchInScopeAction.onNavigationEvent)(this) }
    }
}
