/*
 * Sends a square canvas size request with side as both dimensions, e.g. 512 gives CanvasSize(512,
 * 512).
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

internal suspend fun SquareCanvasSizeCoroutine(onNavigationEvent: suspend (NavAction) -> Unit, side: Int) = onNavigationEvent(NavAction.CanvasSize(side, side))
