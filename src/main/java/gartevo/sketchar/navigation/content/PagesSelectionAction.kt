/*
 * No-argument handler that, on each call, passes the pages state, the coroutine scope and the
 * navigation callback to handleBack.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import java.util.ArrayList

internal class PagesSelectionAction(
    private val pages: MutableState<ArrayList<Int>>,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        handleBack(this.pages, this.scope, this.onNavigationEvent)
    }
}
