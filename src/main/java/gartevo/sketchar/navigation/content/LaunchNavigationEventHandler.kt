/*
 * Turns a suspend navigation callback into a plain click handler: each call starts a new coroutine
 * in the given scope that sends a Dismiss action.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

// () -> Unit that launches onNavigationEvent(NavAction.Dismiss) in scope
internal class LaunchNavigationEventHandler(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // A fresh wrapper is built per call, so repeated clicks launch separate Dismiss
        // navigations.
        val coroutine = SettingsNavigateCoroutine(onNavigationEvent, NavAction.Dismiss)
        scope.launch { coroutine.navigate() }
    }
}
