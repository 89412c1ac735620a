/*
 * Turns a coroutine scope and navigation callback into a no-argument action that launches a
 * request for a square canvas of the given side.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction

internal class CanvasSideLaunchHandler(private val scope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit, private val side: Int) : () -> Unit { override fun invoke() { scope.launch { SquareCanvasSizeCoroutine(onNavigationEvent, side) } } }
