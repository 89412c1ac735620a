/*
 * Sends a single CanvasSize navigation action, always with a fixed size of 1920 by 1080, to the
 * suspending navigation handler each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

internal class CanvasSizeEventCoroutine(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) {
    suspend operator fun invoke() {
        onNavigationEvent(
            NavAction.CanvasSize(
                width = 1920,
                height = 1080,
            )
        )
    }
}
