/*
 * Event callback for the collab tab: each CollabEvent goes to handleCollabEvent in its own
 * coroutine on the given scope, so the caller never suspends.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.navigation.NavAction

internal class SchoolStepContent(
    private val scope: CoroutineScope,
    private val viewModel: CollabTabViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : (CollabEvent) -> Unit {
    override fun invoke(event: CollabEvent) {
        // Events launched this way can overlap, and they stop when the scope is cancelled.
        scope.launch {
            handleCollabEvent(event, viewModel, onNavigationEvent)
        }
    }
}
