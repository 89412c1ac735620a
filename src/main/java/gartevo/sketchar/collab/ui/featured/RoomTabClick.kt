/*
 * Click callback that moves the pager to the room tab from a new coroutine, so the caller returns
 * at once.
 */
package gartevo.sketchar.collab.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.CollabPagerTab

internal class RoomTabClick(
    private val scope: CoroutineScope,
    private val toTab: suspend (CollabPagerTab) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // launch does not wait, so toTab may suspend without blocking the click.
        scope.launch { toTab(CollabPagerTab.ROOM) }
    }
}
