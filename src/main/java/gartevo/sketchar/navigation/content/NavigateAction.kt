/*
 * A no-argument click action that launches the settings navigation event in the given scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

/** Forwards a [NavAction.Settings] event. */
internal class NavigateAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : Function0<Unit> {
    /**
     * Each call sends a new event, and repeated taps are not filtered here.
     */
    override fun invoke() {
        launchNavigationEvent(scope, onNavigationEvent, NavAction.Settings(6))
    }
}
