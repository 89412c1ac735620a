package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

/** Navigates with a 1080x1080 canvas size. */
class CanvasSizeNavigation(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) {
    suspend fun run() {
        // Width and height are both fixed at 1080, a square canvas.
        onNavigationEvent(NavAction.CanvasSize(1080, 1080))
    }
}
