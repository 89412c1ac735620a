package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

/**
 * Click wrapper with a 600 ms debounce.
 */
internal class DebouncedClickAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    /** Holds the time of the last accepted click. */
    private val lastClick: LongArray,
) : Function0<Unit> {
    override fun invoke() {
        val baseAction = NavigateAction(scope, onNavigationEvent)
        val now = System.currentTimeMillis()
        // With lastClick[0] at 0 the first click passes. Example: last 1000, now 1400, so 400 <
        // 600 and the click is ignored without moving the window.
        if (now - lastClick[0] < 600L) return
        lastClick[0] = now
        baseAction()
    }
}
