package gartevo.sketchar.collab.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.CollabTab2

internal class RoomTabClick(
    private val scope: CoroutineScope,
    private val toTab: suspend (CollabTab2) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Returns at once. The switch to ROOM runs later in scope and is skipped if scope is
        // cancelled.
        scope.launch { toTab(CollabTab2.ROOM) }
    }
}
