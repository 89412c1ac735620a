/*
 * Click handler for the projects grid that passes each click to debounceClick with the shared
 * lastClick array. It also passes a new ProjectsGridClickAction built from the pages state, scope
 * and navigation callback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

internal class ProjectsGridClickLambda(
    private val pages: MutableState<ArrayList<Int>>,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val lastClick: LongArray,
) : () -> Unit {
    override fun invoke() {
        debounceClick(
            lastClick = lastClick,
            action = ProjectsGridClickAction(pages, scope, onNavigationEvent)
        )
    }
}
