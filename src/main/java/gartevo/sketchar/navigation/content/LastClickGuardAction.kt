/*
 * Click action that hands a new LaunchNavigationEventHandler, built from the stored scope and
 * callback, to debounceClick. It passes the same lastClick array on every call.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

internal class LastClickGuardAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val lastClick: LongArray,
) : () -> Unit {
    override fun invoke() {
        debounceClick(lastClick, LaunchNavigationEventHandler(scope, onNavigationEvent))
    }

}
