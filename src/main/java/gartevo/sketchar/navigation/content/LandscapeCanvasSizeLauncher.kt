/*
 * Click handler that starts the canvas size navigation coroutine in the given scope without
 * blocking the caller.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

class LandscapeCanvasSizeLauncher constructor(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each call launches a separate coroutine, so repeated taps run concurrently.
        scope.launch { CanvasSizeEventCoroutine(onNavigationEvent = onNavigationEvent)() }
    }
}
