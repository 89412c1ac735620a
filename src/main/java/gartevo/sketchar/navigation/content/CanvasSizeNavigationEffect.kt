/*
 * Sends one fixed canvas-size navigation action, 1080 wide by 1920 tall, through the given
 * callback.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

internal suspend fun canvasSizeNavigationEffect(onNavigationEvent: suspend (NavAction) -> Unit) {
    onNavigationEvent(NavAction.CanvasSize(width = 1080, height = 1920))
}
