/*
 * Callback that, on each call, passes the page stack state, the scope and the navigation handler
 * to handleBack.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

internal class PagesLoadAction(
    private val pages: MutableState<ArrayList<Int>>,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The state object is passed, not its value, so handleBack works on the stack as it is at
        // call time.
        pages.handleBack(scope, onNavigationEvent)
    }
}
