package gartevo.sketchar.collab.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.CollabTab2

internal class ChallengesTabClick(
    private val scope: CoroutineScope,
    private val toTab: suspend (CollabTab2) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The click callback is plain, but toTab suspends, so each click launches its own
        // coroutine in scope. Rapid clicks can overlap.
        scope.launch { toTab(CollabTab2.CHALLENGES) }
    }
}
