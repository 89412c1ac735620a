/*
 * A no-argument callback that starts the canvas size navigation effect in a new coroutine of the
 * given scope, so invoke returns at once.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

class PortraitCanvasSizeLauncher(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            canvasSizeNavigationEffect(onNavigationEvent)
        }
    }
}
