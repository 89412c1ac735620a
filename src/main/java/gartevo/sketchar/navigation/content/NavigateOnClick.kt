/*
 * Click callback that hands NavAction.Tools and onNavigationEvent to the scope's
 * emitNavigationEvent helper, so a plain click can trigger the suspending navigation callback.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

internal class NavigateOnClick(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.emitNavigationEvent(onNavigationEvent, NavAction.Tools)
    }
}
