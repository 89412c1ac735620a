/*
 * Click handler that uses the given scope to emit a paywall navigation action built with the
 * argument 46.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

internal class NavigationClickLambda(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        scope.emitNavigationEvent(onNavigationEvent, NavAction.Paywall(46))
    }
}
