package gartevo.sketchar.collab.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.CollabTab2

internal class CollabsTabClick(
    private val scope: CoroutineScope,
    private val toTab: suspend (CollabTab2) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Launches a fresh coroutine per click. If scope is cancelled, the switch to COLLABS never
        // runs.
        scope.launch { toTab(CollabTab2.COLLABS) }
    }
}
